/*
 * Shows a borrower's loan record and three company descriptions. newInstance puts the user and
 * project ids into the arguments bundle, and onCreate reads them back. onActivityCreated creates
 * the handler and immediately requests the loan info for the user id; resetProgress repeats that
 * request. onBorrowerJson parses the JSON reply and binds it into the seven text views, after
 * which the progress indicator is hidden.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseFragment;
import com.quanelio.bratenia.chengtounet.bean.Borrower;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

public class FragmentProjectDetailsBorrowerInfoNew extends BaseFragment {

    private EmptyCallback listener;
    private Handler handler ;

    /**
     * Stays empty until onCreate reads the arguments; the loan info request is keyed by this id
     * alone.
     */
    private String userId = "";
    private String projectId = "";
    private TextView recordCountText;
    private TextView totalIncomingText;
    private TextView successCountText;
    private TextView returnWaitingText;
    private TextView companyBackgroundText;
    private TextView companyBusinessText;
    private TextView companyStatusText;
    private View rootView ;

    private void hidePageProgress() {
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     *
     * @return A new instance of fragment FragmentProjectDetailsBorrowerInfoNew.
     */

    public static FragmentProjectDetailsBorrowerInfoNew newInstance(
            String userId, String projectId) {
        FragmentProjectDetailsBorrowerInfoNew fragment =
                new FragmentProjectDetailsBorrowerInfoNew();
        Bundle args = new Bundle();
        args.putString("uid", userId);
        args.putString("pid", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentProjectDetailsBorrowerInfoNew() {
        // Required empty public constructor
    }

    /**
     * Passes handler, so it must not run before onActivityCreated has created it.
     */
    private void loadBorrower() {
        ApplicationContext.getInstance().getApiClient().getLoanInfo(handler,userId);
    }

    /**
     * A null borrower binds nothing and leaves the progress indicator showing.
     */
    private void showBorrower(Borrower borrower) {
        if (borrower != null) {
            bindBorrower(borrower);
            hidePageProgress();
            hideProgress();
        }
    }

    private void bindBorrower(Borrower borrower) {

        // Counts get the 笔 suffix, so a loan count of 5 shows 5笔; money amounts come preformatted
        // from the bean.
        recordCountText.setText(borrower.getLoanCount()+"笔");
        totalIncomingText.setText(borrower.getLoanMoneyFormatted());
        successCountText.setText(borrower.getLoanTimes()+"笔");
        returnWaitingText.setText(borrower.getLoanPayFormatted());
        companyBackgroundText.setText(borrower.getCom1());
        companyBusinessText.setText(borrower.getCom2());
        companyStatusText.setText(borrower.getCom3());

    }

    /**
     * Empty or null JSON is ignored and the page stays in its loading state.
     */
    void onBorrowerJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            Borrower borrower = GsonProvider.getGson().fromJson(json,
                    new BorrowerTypeToken(this).getType());
            showBorrower(borrower);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

         rootView= inflater.inflate(
                 R.layout.fragment_fragment_project_details_borrower_info_new, container, false);

        recordCountText = (TextView) rootView.findViewById(
                R.id.textView_project_details_borrow_record_total);
        totalIncomingText = (TextView) rootView.findViewById(
                R.id.textView_project_details_borrow_total_incoming);
        successCountText = (TextView) rootView.findViewById(
                R.id.textView_project_details_borrow_successed_count);
        returnWaitingText = (TextView) rootView.findViewById(
                R.id.textView_project_details_borrow_return_amount_waiting);
        companyBackgroundText = (TextView) rootView.findViewById(R.id.textView_company_background);
        companyBusinessText = (TextView) rootView.findViewById(R.id.textView_company_business);
        companyStatusText = (TextView) rootView.findViewById(R.id.textView_company_business_status);

        // progress
        bindProgressPage(rootView);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement EmptyCallback, or a ClassCastException naming the activity
            // is thrown.
            listener = (EmptyCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, both ids keep their empty-string defaults.
        if (getArguments() != null) {
            userId = getArguments().getString("uid");
            projectId = getArguments().getString("pid");
        }
    }

    @Override
    protected void resetProgress() {
        super.resetProgress();

        loadBorrower();
    }


    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;

        // Drops queued messages with these two codes so none reaches the detached fragment.
        handler.removeMessages(45089);
        handler.removeMessages(40960);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The handler must exist before loadBorrower runs, because loadBorrower hands it to the
        // API client; in the reverse order the request would carry a null handler.
        handler = new BorrowerInfoHandler(this);

        loadBorrower();
    }

}
