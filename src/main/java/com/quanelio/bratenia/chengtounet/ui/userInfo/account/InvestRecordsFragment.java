/*
 * Lists the user's investment records, eight per request, in a list provided by
 * BaseRecyclerViewFragment. resetPage and nextPage call the API client with this fragment's
 * InvestRecordsHandler, whose messages lead to reloadData, appendData or showError. parseList
 * turns each JSON response into ProjectUser items with Gson. The handler lives from onCreate to
 * onDestroy and the selection listener from onAttach to onDetach, so requests and taps are served
 * only between those calls. Each row shows title, rate, date, amount, term in months and status.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.ProjectUser;

import java.util.List;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.quanelio.bratenia.chengtounet.R;

public class InvestRecordsFragment extends BaseRecyclerViewFragment {

    /**
     * Stays empty until onCreate() reads the arguments, and becomes null if "UUID" was stored as null.
     */
    private String uuid = "";
    /**
     * Created in onCreate and nulled in onDestroy; InvestRecordsHandler holds this fragment only
     * weakly.
     */
    private Handler handler;

    /**
     * Stores the user id in the arguments, which outlive recreation; onCreate copies it into uuid.
     */
    public static InvestRecordsFragment newInstance(String uuid) {
        InvestRecordsFragment fragment = new InvestRecordsFragment();
        Bundle args = new Bundle();
        args.putString("UUID", uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void resetPage() {
        // Called first so the request carries the page value the base class has just set; the page
        // size is fixed at eight.
        super.resetPage();
        // Both requests need handler, so they must not run before onCreate() or after onDestroy().
        ApplicationContext.getInstance().getApiClient().getMemProjectList(handler, uuid, page, 8);
    }

    @Override
    protected void nextPage() {
        super.nextPage();
        // Uses the paging variant of the call, with the page value left by super.nextPage().
        ApplicationContext.getInstance().getApiClient().getMemProjectListPage(handler, uuid, page, 8);
    }

    /**
     * The host activity, set in onAttach and nulled in onDetach; InvestRecordsAdapter calls it on
     * item clicks.
     */
    OnProjectUserSelectedListener listener;

    @Override
    protected BaseRecyclerViewFragment.BaseRecyclerViewAdapter createAdapter(Context context, List list) {
        return new InvestRecordsAdapter(this, context, list);
    }



    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws at attach time for an activity without the callback; UserActivity implements it.
        if (context instanceof OnProjectUserSelectedListener) {
            listener = (OnProjectUserSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new InvestRecordsHandler(this);
        if (getArguments() != null) {
            uuid = getArguments().getString("UUID");
        }
    }

    @Override
    protected List parseList(String response) {

        // Subclassing TypeToken keeps the generic type, so Gson builds ProjectUser elements rather
        // than maps. A null or empty response makes fromJson return null, and the next line then
        // throws.
        HttpBaseDataArray<ProjectUser> responseObject = GsonProvider.getGson().fromJson(response, new ProjectUserListTypeToken(this).getType());
        return responseObject.getData_list();
    }



    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // drop pending results of the list requests
        handler.removeMessages(45142);
        handler.removeMessages(45143);
        handler.removeMessages(45055);
        handler.removeMessages(45054);
        // Removes the codes InvestRecordsHandler acts on; 45054, 45055 and 40960 are shared with
        // AccountRecordsFragment. Only queued messages go, and handler is still set here because
        // onDestroy follows onDestroyView.
        handler.removeMessages(40960);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, resetPage and nextPage would pass null to the API client.
        handler = null;
    }

    /**
     * Row holder for one ProjectUser. It looks up six text views once per row view and fills them
     * on each bind.
     */
    public static class ViewHolderItem extends BaseRecyclerViewFragment.MyViewHolder {

        public final TextView titleView;
        public final TextView rateView;
        public final TextView investTimeView;
        public final TextView amountView;
        public final TextView limitView;
        public final TextView statusView;
        final InvestRecordsFragment fragment;
        public ViewHolderItem(InvestRecordsFragment fragment, View itemView) {
            super(fragment, itemView);
            this.fragment = fragment;
            titleView = (TextView) itemView.findViewById(R.id.invest_record_item_title);
            rateView = (TextView) itemView.findViewById(R.id.invest_record_item_rate_year);
            investTimeView = (TextView) itemView.findViewById(R.id.invest_record_item_invest_time);
            amountView = (TextView) itemView.findViewById(R.id.invest_record_item_invest_amount);
            limitView = (TextView) itemView.findViewById(R.id.invest_record_item_limit_time);
            statusView = (TextView) itemView.findViewById(R.id.textView_status);
        }

        @Override
        public void bind(Context context, RecyclerView.ViewHolder holder, List list, int position) {
            // The list must hold ProjectUser objects, or this cast throws.
            ProjectUser projectUser = (ProjectUser) list.get(position);


            titleView.setText(projectUser.getLoanDes());
            rateView.setText(projectUser.getRateFormattedPer());
            investTimeView.setText(projectUser.getCreateTimeShortYMDString());
            amountView.setText(projectUser.getAmountFormatted());
            // Puts the term into the month string resource with String.format. fragment.getString
            // needs the fragment to be attached to its activity.
            limitView.setText(String.format(fragment.getString(R.string.ui_text_month_value), projectUser.getLimit()));
            statusView.setText(projectUser.getStatusString());

        }
    }
}
