/*
 * Stand-in for android.support.v7.widget.LinearLayoutManager (support library recyclerview-v7),
 * which support-v4 r7 lacks. Only the members the app calls. The stand-in RecyclerView always
 * lays its rows out vertically; the orientation is kept but not applied. Visible positions are
 * read from the RecyclerView the manager is set on.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int findLastVisibleItemPosition() {
        if (recyclerView == null || recyclerView.list.getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        return recyclerView.list.getLastVisiblePosition();
    }
}
