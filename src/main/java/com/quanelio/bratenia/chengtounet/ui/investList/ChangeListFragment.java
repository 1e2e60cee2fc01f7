/*
 * Gives the base list fragment the requests, parser and adapter it needs: resetPage and nextPage
 * send credit-list requests through ApiClient with this fragment's handler, and each reply is
 * handed to reloadData, appendData or showError. The handler exists from onCreate to onDestroy,
 * and its pending replies are purged when the view goes. The host activity must implement
 * ChangeListListener.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.ProjectCredit;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.util.List;

/**
 * The credit-transfer list of the invest tab (project_clist), eight a page, then the footer row,
 * whose tap loads the next page. Replies come back through ChangeListHandler.
 */
public class ChangeListFragment extends BaseRecyclerViewFragment {
    ChangeListListener listener;
    private Handler handler;

    public static ChangeListFragment newInstance() {
        return new ChangeListFragment();
    }

    @Override
    protected void resetPage() {
        super.resetPage();
        // The base class updates page first; both this request and nextPage's ask for 8 entries,
        // so the two page sizes must stay equal.
        ApplicationContext.getInstance().getApiClient().getProjectCList(handler, page, 8);
    }

    @Override
    protected void nextPage() {
        super.nextPage();
        ApplicationContext.getInstance().getApiClient().getProjectCListPage(handler, page, 8);
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter(Context context, List list) {
        return new ChangeListAdapter(this, context, list);
    }

    @Override
    protected List parseList(String data) {
        // A TypeToken subclass keeps the HttpBaseDataArray<ProjectCredit> type that erasure would
        // otherwise lose, so Gson can build the items.
        HttpBaseDataArray<ProjectCredit> result = GsonProvider.getGson().fromJson(data, new ChangeListTypeToken().getType());
        return result.getData_list();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing fast here ensures the listener used by ChangeListAdapter is set while the
        // fragment is attached.
        if (activity instanceof ChangeListListener) {
            listener = (ChangeListListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement ChangeListListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ChangeListHandler holds the fragment only weakly, so queued replies do not keep it
        // alive.
        handler = new ChangeListHandler(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // discard responses that are still queued
        handler.removeMessages(45077);
        // These are the four codes ChangeListHandler acts on; any still queued would otherwise
        // call reloadData, appendData or showError after the view is gone.
        handler.removeMessages(45078);
        handler.removeMessages(45054);
        handler.removeMessages(40960);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    /**
     * One credit-transfer row.
     */
    public static class ViewHolderItem extends BaseRecyclerViewFragment.MyViewHolder {
        final TextView titleView, rateView, limitView, moneyView;

        public ViewHolderItem(ChangeListFragment fragment, View view) {
            super(fragment, view);
            titleView = (TextView) view.findViewById(R.id.change_list_item_title);
            rateView = (TextView) view.findViewById(R.id.change_list_item_rate);
            limitView = (TextView) view.findViewById(R.id.change_list_item_limit);
            moneyView = (TextView) view.findViewById(R.id.change_list_item_money);
        }

        @Override
        public void bind(Context context, RecyclerView.ViewHolder holder, List items, int position) {
            // Casts the item at position to ProjectCredit and shows its loan description and the
            // three spanned values it builds from the context.
            ProjectCredit credit = (ProjectCredit) items.get(position);
            titleView.setText(credit.getLoanDes());
            rateView.setText(credit.getRateSpanned(context));
            limitView.setText(credit.getLimitSpanned(context));
            moneyView.setText(credit.getCMoneySpanned(context));
        }
    }
}
