package com.quanelio.bratenia.chengtounet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Test helper for the main tabs: finds shown texts, the shown list and its rows.
 */
public final class TabViews {

    private TabViews() {
    }

    /** Whether a shown TextView under view contains text. */
    public static boolean shows(View view, String text) {
        return findText(view, text) != null;
    }

    /** The shown TextView under view whose text contains text, or null. */
    public static TextView findText(View view, String text) {
        // Hidden views and their subtrees never match.
        if (!view.isShown()) {
            return null;
        }
        // The match is by contains, not equals. The first match in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown RecyclerView under view, or null. */
    public static RecyclerView list(View view) {
        if (!view.isShown()) {
            return null;
        }
        // This returns the first RecyclerView found and does not look inside it for nested ones.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The laid-out row of the list that shows text, or null. */
    public static View row(RecyclerView list, String text) {
        // This expects the list's first child to be a ListView. Only rows currently laid out are
        // searched.
        ListView rows = (ListView) list.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Scrolls the list to its last row (the footer) and returns that row once laid out. */
    public static View lastRow(RecyclerView list) {
        ListView rows = (ListView) list.getChildAt(0);
        // getCount includes the footer row, so last is the footer's position.
        int last = rows.getCount() - 1;
        rows.setSelection(last);
        // The wait covers both the scroll reaching last and the layout finishing; only then is the
        // last child the footer.
        StubServer.waitUntil(() -> rows.getLastVisiblePosition() == last && !rows.isLayoutRequested());
        return rows.getChildAt(rows.getChildCount() - 1);
    }
}
