/*
 * Shows a paged list in a RecyclerView inside a SwipeRefreshLayout. Subclasses turn a response
 * string into a list with parseList and a list into an adapter with createAdapter. reloadData
 * builds a fresh adapter and appendData adds to the current one. The adapter keeps one footer row
 * after the items, and a click on it advances page. The adapter outlives the view: it is saved as
 * JSON in the state bundle, reattached in onViewCreated, and dropped only in onDestroy.
 */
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Page number for the next request; starts at 1, is reset by resetPage and goes up by one per
     * footer click.
     */
    protected int page = 1;
    private BaseRecyclerViewAdapter adapter;
    private boolean created = false;
    /**
     * Context of the current view, set in onViewCreated and cleared in onDestroyView, so it is
     * null outside that span.
     */
    private Context context;

    /**
     * Binds the current adapter, which may be null, and stops the refresh spinner; does nothing
     * while recyclerView is null, that is before onViewCreated or after onDestroyView.
     */
    private void attachAdapter() {
        if (recyclerView != null) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    private void setAdapter(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract BaseRecyclerViewAdapter createAdapter(Context context, List list);

    /**
     * Receives both fresh response strings and the JSON saved in onSaveInstanceState, so it has to
     * accept that saved wrapper shape.
     */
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

    /**
     * Besides the base reset, puts paging back to page 1 so the next load starts over.
     */
    @Override
    protected void resetProgress() {
        super.resetProgress();
        resetPage();
    }

    /**
     * Also shows the error text in the footer row when an adapter exists.
     */
    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
        if (adapter != null) {
            adapter.showFootMessage(errorMessage);
        }

    }

    /**
     * Only sets page back to 1; this method starts no load itself.
     */
    @Override
    public void onRefresh() {
        resetPage();
    }

    /**
     * Empty or null data is ignored; otherwise a new adapter replaces the old one and all its
     * items, is bound if a view exists, and the progress page is hidden.
     */
    public void reloadData(String data) {
        if (!TextUtils.isEmpty(data)) {
            setAdapter(createAdapter(context, parseList(data)));
            attachAdapter();
            hideProgress();
        }
    }

    // Saves the loaded list into the state bundle
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty list is saved, wrapped in HttpBaseDataArray as data_list and stored as
        // JSON under "LIST_DATA"; an empty list leaves the key unset.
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
        // Rebuilds the adapter from the JSON saved in onSaveInstanceState; it is bound by
        // attachAdapter at the end, once recyclerView exists.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("LIST_DATA"))) {
            setAdapter(createAdapter(context,
                    parseList(savedInstanceState.getString("LIST_DATA"))));
        }
        bindProgressPage(view);
        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // onCreate has set created before this runs, so page goes back to 1 whenever neither a
        // kept adapter nor a saved list is present.
        if (created && adapter == null) {
            resetPage();
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new ListScrollListener(this));
        // Must run last because it needs recyclerView; a kept or restored adapter shows its items
        // again without a reload.
        attachAdapter();
    }


    public void appendData(String data) {
        if (!TextUtils.isEmpty(data)) {
            appendItems(parseList(data));
        }
    }

    /**
     * Items are dropped when there is no view or no adapter yet, for example before the first
     * reloadData.
     */
    private void appendItems(List data) {
        if (recyclerView != null && adapter != null) {
            adapter.addItems(data);
        }
    }

    // Marks the fragment as created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    // Releases the view references
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is not cleared here, so a rebuilt view shows the old items again.
        this.context = null;
        this.swipeRefreshLayout = null;
        this.recyclerView = null;
    }

    // Releases the adapter
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    public BaseRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns this field rather than the host's context, so it is null before onViewCreated and
     * after onDestroyView.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Item count is items.size()+1: data rows use view type 1 and the last position is the footer
     * with type 0. With 3 items the count is 4 and position 3 is the footer; a null list yields
     * only the footer.
     */
    public static abstract class BaseRecyclerViewAdapter<E> extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final BaseRecyclerViewFragment fragment;
        public List<E> items = new ArrayList<E>();
        protected Context context;
        String footMsg;

        public BaseRecyclerViewAdapter(BaseRecyclerViewFragment fragment,Context context, List items) {
            this.fragment = fragment;
            this.context = context;
            this.items = items;
        }



        protected abstract int getItemLayoutId();

        protected abstract MyViewHolder createViewHolder(
                View view);

        protected List<E> getItems() {
            return this.items;
        }





        public void updateItem(int position, E e) {
            updateItemWithMessage(position, e, null);
        }

        /**
         * Below the footer, a non-null e replaces the item at that position; at the footer
         * position or beyond, footMsg is stored instead. With 3 items, position 1 swaps item 1 and
         * position 3 sets the message; either way the row is redrawn.
         */
        public void updateItemWithMessage(int position, E e, String footMsg) {
            if (position < getItemCount() - 1) {
                if (e != null) {
                    this.items.remove(position);
                    this.items.add(position, e);
                }
            } else {
                this.footMsg = footMsg;
            }
            notifyItemChanged(position);
        }

        public void showItemMessage(int position, String msg) {
            updateItemWithMessage(position, null, msg);
        }

        /**
         * Puts the footer into a loading state: spinner visible, text and stored message cleared.
         */
        protected void bindFoot(RecyclerView.ViewHolder holder) {
            ((ViewHolderFoot) holder).footView.setOnClickListener(new FootClickListener(this));
            ((ViewHolderFoot) holder).progressBar.setVisibility(View.VISIBLE);
            ((ViewHolderFoot) holder).footText.setText("");
            footMsg = null;
        }


        /**
         * The last position is the footer and triggers loadMore; any other position passes
         * data.get(position) to onItemClickAt. With 3 items, position 3 loads more and position 0
         * passes the first item.
         */
        public void handleItemClick(RecyclerView.ViewHolder holder, List<E> data, int position) {
            if (position + 1 == getItemCount()) {
                loadMore(holder);
            } else {
                this.onItemClickAt(data.get(position), position);

            }
        }

        protected void onItemClick(E item) {

        }

        protected void onItemClickAt(E item, int position) {
            onItemClick(item);
        }

        /**
         * Targets the footer position, so it only sets footMsg and redraws that row.
         */
        public void showFootMessage(String msg) {
            showItemMessage(getItemCount() - 1, msg);
        }

        @Override
        public int getItemCount() {
            return this.items == null ? 1 : this.items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position + 1 == getItemCount() ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows stay unbound while the adapter has no context or items; every holder, the
            // footer included, gets a listener fixed to this bind's position.
            if (context != null && this.items != null) {
                ((MyViewHolder) holder).itemView.setOnClickListener(new ItemClickListener(this, holder, position));
                ((MyViewHolder) holder).bind(context, holder, items, position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            MyViewHolder holder = null;

            // A view type other than 0 or 1 leaves holder null.
            switch (viewType) {

                case 1:
                    holder = createViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            getItemLayoutId(), parent, false));
                    break;
                case 0:
                    holder = new ViewHolderFoot(fragment, LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.layout_list_item_foot, parent, false));
                    break;
            }
            return holder;
        }

        /**
         * Advances page and switches the footer to loading; no request is made here.
         */
        private void loadMore(RecyclerView.ViewHolder holder) {
            fragment.nextPage();

            if (holder instanceof ViewHolderFoot) {
                bindFoot(holder);
            }
        }

        /**
         * A null list adds nothing but still triggers a full redraw.
         */
        protected void addItems(List<E> data) {
            if (data != null) {
                this.items.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    public static abstract class MyViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        final BaseRecyclerViewFragment fragment;

        public abstract void bind(Context context, RecyclerView.ViewHolder viewHolder,
                                  List items, int position);

        public MyViewHolder(BaseRecyclerViewFragment fragment,View itemView) {
            super(itemView);
            this.fragment = fragment;
            this.itemView = itemView;
        }
    }

    public static class ViewHolderFoot extends MyViewHolder {
        public final View footView;
        final BaseRecyclerViewFragment listFragment;
        public final TextView footText;
        public final ProgressBar progressBar;


        public ViewHolderFoot(BaseRecyclerViewFragment fragment,View footView) {
            super(fragment,footView);
            this.listFragment = fragment;
            this.footView = footView;
            footText = (TextView) footView.findViewById(R.id.foot);
            progressBar = (ProgressBar) footView.findViewById(R.id.progressBar);
        }

        /**
         * Reads footMsg from the fragment's current adapter, not from the adapter that created
         * this holder, and hides the spinner.
         */
        @Override
        public void bind(Context context, RecyclerView.ViewHolder viewHolder,
                         List items, int position) {
            this.footText.setText(listFragment.adapter.footMsg);
            this.progressBar.setVisibility(View.GONE);
        }
    }
}
