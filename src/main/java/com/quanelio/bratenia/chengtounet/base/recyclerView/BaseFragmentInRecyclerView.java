/*
 * Base fragment for a swipe-to-refresh RecyclerView list. It keeps its adapter across view
 * recreation and round-trips the list's items through saved state. onViewCreated rebuilds an
 * adapter from saved JSON through the subclass's createAdapter, wires the refresh layout, list and
 * scroll listener, then attaches the held adapter. pageNo tracks paging from 1.
 */
package com.quanelio.bratenia.chengtounet.base.recyclerView;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.base.BaseFragment;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

/**
 * Subclasses must supply onRefresh, because the SwipeRefreshLayout listener interface is declared
 * here but not implemented.
 */
public abstract class BaseFragmentInRecyclerView extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private BaseAdapterInRecyclerView adapter;

    /**
     * Stops the refresh spinner before attaching the adapter. Does nothing while the list view is
     * absent, and can attach a null adapter.
     */
    private void bindAdapter() {
        if (recyclerView != null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_layout, container, false);
    }

    // Resets paging to the first page
    protected void resetPage() {
        pageNo = 1;
    }

    @Override
    public void showError(String error) {
        super.showError(error);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = view.getContext();
        if (savedInstanceState != null) {
            // TextUtils.isEmpty treats a missing key (null) and an empty string alike, so no
            // adapter is built from absent data.
            if (!TextUtils.isEmpty(savedInstanceState.getString("LIST_DATA"))) {
                setAdapter(createAdapter(context, savedInstanceState.getString("LIST_DATA")));
            }
        }
        bindProgressPage(view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // onCreate runs before onViewCreated in the Fragment lifecycle, so in effect paging
        // restarts at page 1 whenever no adapter is held.
        if (created && adapter == null) {
            resetPage();
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new FragmentScrollListener(this));
        bindAdapter();
    }


    @Override
    protected void resetProgress() {
        super.resetProgress();
        resetPage();
    }

    public Context getContext() {
        return context;
    }

    protected abstract BaseAdapterInRecyclerView createAdapter(Context context, String listData);


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved for a null adapter or for a null or empty item list, and onViewCreated
        // then finds no LIST_DATA key.
        if (adapter != null
                && adapter.getItems() != null
                && adapter.getItems().size() > 0) {
            HttpBaseDataArray listData = new HttpBaseDataArray();
            listData.setData_list(adapter.getItems());
            outState.putString("LIST_DATA", GsonProvider.getGson().toJson(listData));
        }
    }

    private boolean created = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are cleared here, but the adapter is kept until onDestroy, so a later
        // onViewCreated can reattach it to the new list.
        this.context = null;
        this.refreshLayout = null;
        this.recyclerView = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adapter = null;
    }

    private void setAdapter(BaseAdapterInRecyclerView adapter) {
        this.adapter = adapter;
    }


    /**
     * Current page number. It starts at 1 and resetPage resets it to 1.
     */
    protected int pageNo = 1;
}
