package com.quanelio.bratenia.chengtounet.base;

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
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.util.List;

public abstract class BaseRecyclerViewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    protected int page = 1;
    private BaseRecyclerViewFragment$BaseRecyclerViewAdapter adapter;
    private boolean created = false;
    private Context context;

    private void attachAdapter() {
        if (recyclerView != null) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    private void setAdapter(BaseRecyclerViewFragment$BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract BaseRecyclerViewFragment$BaseRecyclerViewAdapter createAdapter(Context context, List list);

    protected abstract List parseList(String data);

    /**
     * 重置page
     */
    protected void resetPage() {
        page = 1;
    }

    /**
     * 增加page
     */
    protected void nextPage() {
        page++;
    }

    @Override
    protected void resetProgress() {
        super.resetProgress();
        resetPage();
    }

    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
        if (adapter != null) {
            adapter.showFootMessage(errorMessage);
        }

    }

    @Override
    public void onRefresh() {
        resetPage();
    }

    public void reloadData(String data) {
        if (!TextUtils.isEmpty(data)) {
            setAdapter(createAdapter(context, parseList(data)));
            attachAdapter();
            hideProgress();
        }
    }

    // Saves the loaded list into the state bundle
    @Override
    public void e(Bundle outState) {
        super.e(outState);
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
            HttpBaseDataArray datas = new HttpBaseDataArray();
            datas.setData_list(adapter.getItems());
            outState.putString("LIST_DATA", GsonProvider.getGson().toJson(datas));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("LIST_DATA"))) {
            setAdapter(createAdapter(context,
                    parseList(savedInstanceState.getString("LIST_DATA"))));
        }
        bindProgressPage(view);
        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        if (created && adapter == null) {
            resetPage();
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new ListScrollListener(this));
        attachAdapter();
    }


    public void appendData(String data) {
        if (!TextUtils.isEmpty(data)) {
            appendItems(parseList(data));
        }
    }

    private void appendItems(List data) {
        if (recyclerView != null && adapter != null) {
            adapter.addItems(data);
        }
    }

    // Marks the fragment as created
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        created = true;
    }

    // Releases the view references
    @Override
    public void f() {
        super.f();
        this.context = null;
        this.swipeRefreshLayout = null;
        this.recyclerView = null;
    }

    // Releases the adapter
    @Override
    public void u() {
        super.u();
        adapter = null;
    }

    public BaseRecyclerViewFragment$BaseRecyclerViewAdapter hidePageProgress() {
        return adapter;
    }

    @Override
    public Context j() {
        return context;
    }

}
