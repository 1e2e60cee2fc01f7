package com.quanelio.bratenia.chengtounet.ui.investList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The invest tab of MainActivity: two tab buttons over a ViewPager of list fragments. Page 0 is the
 * project list (InvestListFragment), page 1 the credit-transfer list (ChangeListFragment).
 */
public class MainInvestListsFragment extends BaseFragment {
    private ViewPager viewPager;
    private View firstTabButton, secondTabButton;

    public static MainInvestListsFragment newInstance() {
        return new MainInvestListsFragment();
    }

    /**
     * Shows page i of the pager.
     */
    void fragmentReplace(int i) {
        // Does nothing when page i is already shown, and before the view exists or after it is
        // destroyed.
        if (viewPager != null && viewPager.getCurrentItem() != i) {
            viewPager.setCurrentItem(i);
        }
    }

    /**
     * Marks tab button i as the selected one.
     */
    void setTabButtonState(int i) {
        // Both buttons are set and cleared together, so checking one for null covers both. Any i
        // other than 0 or 1 deselects both.
        if (firstTabButton != null) {
            firstTabButton.setSelected(i == 0);
            secondTabButton.setSelected(i == 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_invest_lists, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taps on the page itself are swallowed, so they do not reach the tabs hidden beneath.
        view.setOnClickListener(new InvestListsClickListener(this));
        firstTabButton = view.findViewById(R.id.button_invest_list_first);
        secondTabButton = view.findViewById(R.id.button_invest_list_second);
        firstTabButton.setOnClickListener(new FirstTabClickListener(this));
        secondTabButton.setOnClickListener(new SecondTabClickListener(this));

        // The order fixes the page index: index 0 is InvestListFragment, index 1 is
        // ChangeListFragment.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(InvestListFragment.newInstance());
        fragments.add(ChangeListFragment.newInstance());
        viewPager = (ViewPager) view.findViewById(R.id.viewPager_invest_lists);
        // support-v4 r7 has no child fragment manager; the pages live in the activity's one, so the
        // adapter is set once the running transaction is done (its first update runs another).
        final ViewPager pager = viewPager;
        final InvestListsPagerAdapter adapter = new InvestListsPagerAdapter(getFragmentManager(), fragments);
        pager.post(new Runnable() {
            @Override
            public void run() {
                pager.setAdapter(adapter);
            }
        });
        // The listener is set now, while the adapter is only set when the posted runnable runs.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Tab 0 starts selected, matching the pager's first page.
        setTabButtonState(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that fragmentReplace and setTabButtonState do nothing once the view is gone.
        viewPager = null;
        firstTabButton = null;
        secondTabButton = null;
    }
}
