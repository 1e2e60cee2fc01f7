/*
 * Loads the invest list as a chain: resetPage asks for the travel configuration,
 * handleTravelResult wraps it in a header bean and calls reloadList for the first page of
 * projects, and nextPage fetches later pages. The package-private handle methods pass reply JSON
 * on to the base class's reloadData, appendData and showError. The header is kept in a field, so
 * every adapter built afterwards puts it first. The host activity must implement
 * InvestListListener, and the handler exists from onCreate to onDestroy.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.ProjectBean;
import com.quanelio.bratenia.chengtounet.bean.ProjectTravel;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.util.List;

/**
 * The project list of the invest tab, eight a page: row 0 is the travel header (the
 * HappyJourney_configure reply, as the projectTravel of a header bean), then the projects, then
 * the footer row, whose tap loads the next page. Replies come back through InvestListHandler.
 */
public class InvestListFragment extends BaseRecyclerViewFragment {
    InvestListListener listener;
    private Handler handler;
    private ProjectBean header;

    public static InvestListFragment newInstance() {
        return new InvestListFragment();
    }

    /**
     * Page 1 starts with the travel config; its reply, or its failure, then loads the list.
     */
    @Override
    protected void resetPage() {
        super.resetPage();
        // Only the configuration request goes out here; the project list follows from
        // handleTravelResult, so after a successful configuration reply page 1 takes two round
        // trips.
        ApplicationContext.getInstance().getApiClient().getHappyJourneyConfigure(handler);
    }

    @Override
    protected void nextPage() {
        super.nextPage();
        // Later pages skip the configuration request and go straight to the project list, 8 at a
        // time like reloadList.
        ApplicationContext.getInstance().getApiClient().getProjectListPage(handler, page, 8);
    }

    void reloadList() {
        // Sends the current page value with size 8; coming after the configuration reply, it has
        // the header ready before the list rows are replaced.
        ApplicationContext.getInstance().getApiClient().getProjectList(handler, page, 8);
    }

    void handleTravelResult(String json) {
        // A fresh ProjectBean carries only the travel configuration; it stays in header for every
        // later adapter, so a new configuration replaces the old header row.
        header = new ProjectBean();
        header.setProjectTravel(GsonProvider.getGson().fromJson(json, ProjectTravel.class));
        reloadList();
    }

    void handleRefreshResult(String json) {
        reloadData(json);
    }

    void handleNextPageResult(String json) {
        appendData(json);
    }

    void showErrorMessage(String text) {
        showError(text);
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter(Context context, List list) {
        if (header != null && list != null) {
            // The header is inserted into the parsed list itself at index 0, so the projects shift
            // by one and the first project sits at position 1; with no header yet, the list starts
            // with the first project.
            list.add(0, header);
        }
        return new InvestListAdapter2(this, context, list);
    }

    @Override
    protected List parseList(String data) {
        // The TypeToken subclass keeps the HttpBaseDataArray<ProjectBean> generic type for Gson.
        HttpBaseDataArray<ProjectBean> result = GsonProvider.getGson().fromJson(data, new ProjectListTypeToken().getType());
        return result.getData_list();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement InvestListListener fails at attach time rather than at
        // the first tap.
        if (activity instanceof InvestListListener) {
            listener = (InvestListListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement InvestListListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new InvestListHandler(this);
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
        handler.removeMessages(45318);
        // Queued replies under 45318 and these four codes are removed, so none of them is
        // delivered after the view is gone.
        handler.removeMessages(45076);
        handler.removeMessages(45077);
        handler.removeMessages(45054);
        handler.removeMessages(40960);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    /**
     * One project row.
     */
    public static class ViewHolderItem extends BaseRecyclerViewFragment.MyViewHolder {
        final TextView titleView, rateView, limitView, amountView, statusView;
        final ImageView typeView;

        public ViewHolderItem(InvestListFragment fragment, View view) {
            super(fragment, view);
            titleView = (TextView) view.findViewById(R.id.invest_list_item_title);
            rateView = (TextView) view.findViewById(R.id.invest_list_item_rate);
            limitView = (TextView) view.findViewById(R.id.invest_list_item_limit);
            amountView = (TextView) view.findViewById(R.id.invest_list_item_amount);
            statusView = (TextView) view.findViewById(R.id.invest_list_item_status);
            typeView = (ImageView) view.findViewById(R.id.invest_list_item_type);
        }

        @Override
        public void bind(Context context, RecyclerView.ViewHolder holder, List items, int position) {
            // The item at position is cast to ProjectBean; getProTypeSrc supplies the drawable
            // resource for the type icon.
            ProjectBean project = (ProjectBean) items.get(position);
            titleView.setText(project.getLoanDes());
            rateView.setText(project.getRateSpanned(context));
            limitView.setText(project.getLimitSpanned(context));
            amountView.setText(project.getAmountSpanned1(context));
            statusView.setText(project.getStatusString());
            typeView.setImageResource(project.getProTypeSrc());
        }
    }

    /**
     * The travel (HappyJourney) header row.
     */
    public static class ViewHolderHeader extends BaseRecyclerViewFragment.MyViewHolder {
        final TextView titleView, rateView, detailsView;

        public ViewHolderHeader(InvestListFragment fragment, View view) {
            super(fragment, view);
            titleView = (TextView) view.findViewById(R.id.travel_item_title);
            rateView = (TextView) view.findViewById(R.id.travel_item_rate);
            detailsView = (TextView) view.findViewById(R.id.travel_item_details);
        }

        @Override
        public void bind(Context context, RecyclerView.ViewHolder holder, List items, int position) {
            // The header row reads the ProjectTravel inside the header bean; when it is missing,
            // the row's views keep whatever they showed before.
            ProjectTravel travel = ((ProjectBean) items.get(position)).getProjectTravel();
            if (travel == null) {
                return;
            }
            titleView.setText(travel.getTitle());
            rateView.setText(travel.getServicesRateFormatted(context));
            detailsView.setText(travel.getDetailsFormatted());
        }
    }
}
