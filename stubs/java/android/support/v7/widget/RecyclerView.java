/*
 * Stand-in for android.support.v7.widget.RecyclerView (support library recyclerview-v7), which
 * support-v4 r7 lacks and no reachable registry serves. Only the members the app calls.
 * A small working view: it wraps a ListView that shows the adapter's items in a vertical list,
 * creating a ViewHolder per row (reused for a row of the same view type) and binding it;
 * notifyDataSetChanged and notifyItem* re-bind the shown rows. Scroll listeners hear the list's
 * scrolls and layouts (onScrolled with an estimated dy, 0 on a plain re-layout).
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /** Distinct view types the inner list recycles separately; more types are not recycled. */
    private static final int MAX_VIEW_TYPES = 16;

    final ListView list;
    private final Bridge bridge = new Bridge();
    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean hasFixedSize;
    private int lastOffset;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        list = new InnerList(context);
        list.setDivider(null);
        list.setDividerHeight(0);
        list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // AbsListView's states (idle 0, touch 1, fling 2) have the same values.
                for (OnScrollListener l : new ArrayList<OnScrollListener>(scrollListeners)) {
                    l.onScrollStateChanged(RecyclerView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                View top = view.getChildAt(0);
                // The offset assumes every row above is as tall as the first visible one; e.g.
                // first 3, row height 100 and top -20 give 320. RecyclerView reports exact pixel
                // deltas instead.
                int offset = top == null ? 0 : first * top.getHeight() - top.getTop();
                int dy = offset - lastOffset;
                lastOffset = offset;
                for (OnScrollListener l : new ArrayList<OnScrollListener>(scrollListeners)) {
                    l.onScrolled(RecyclerView.this, 0, dy);
                }
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        bridge.types.clear();
        lastOffset = 0;
        // Setting it again clears the list's recycled rows, which hold the old adapter's holders.
        list.setAdapter(adapter == null ? null : bridge);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * Stored but never read here; RecyclerView uses it to skip measuring itself again when the
     * adapter's contents change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return list.canScrollVertically(direction);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        list.measure(getChildMeasureSpec(widthMeasureSpec, padH, LayoutParams.MATCH_PARENT),
                getChildMeasureSpec(heightMeasureSpec, padV, LayoutParams.MATCH_PARENT));
        setMeasuredDimension(resolveSize(list.getMeasuredWidth() + padH, widthMeasureSpec),
                resolveSize(list.getMeasuredHeight() + padV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        list.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    void dataChanged() {
        bridge.notifyDataSetChanged();
    }

    /** The inner list; with no height limit (e.g. inside a ScrollView) it shows all its rows. */
    private static final class InnerList extends ListView {
        InnerList(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Row layout params that carry the row's holder, as RecyclerView's own LayoutParams do. */
    private static final class HolderParams extends AbsListView.LayoutParams {
        ViewHolder holder;
        Adapter owner;
        int type;

        HolderParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Shows the RecyclerView.Adapter through the inner ListView. */
    private final class Bridge extends BaseAdapter {
        final Map<Integer, Integer> types = new HashMap<Integer, Integer>();

        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return MAX_VIEW_TYPES;
        }

        @Override
        public int getItemViewType(int position) {
            int type = adapter.getItemViewType(position);
            Integer index = types.get(type);
            if (index == null) {
                if (types.size() >= MAX_VIEW_TYPES) {
                    return IGNORE_ITEM_VIEW_TYPE;
                }
                index = types.size();
                types.put(type, index);
            }
            return index;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = null;
            if (convertView != null && convertView.getLayoutParams() instanceof HolderParams) {
                HolderParams p = (HolderParams) convertView.getLayoutParams();
                if (p.owner == adapter && p.type == type) {
                    holder = p.holder;
                }
            }
            if (holder == null) {
                // The parent passed is the inner ListView, whereas RecyclerView passes itself; the
                // row's own params are then wrapped in HolderParams.
                holder = adapter.onCreateViewHolder(list, type);
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                HolderParams p = new HolderParams(lp != null ? lp
                        : new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                p.holder = holder;
                p.owner = adapter;
                p.type = type;
                holder.itemView.setLayoutParams(p);
            }
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<RecyclerView>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<RecyclerView>(views)) {
                view.dataChanged();
            }
        }

        /**
         * Every item notification here rebinds all shown rows with no item animation, unlike
         * RecyclerView, which updates only the positions named.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
