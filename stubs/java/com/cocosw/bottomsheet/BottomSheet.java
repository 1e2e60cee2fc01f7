/*
 * Stand-in for com.cocosw.bottomsheet.BottomSheet (the cocosw "BottomSheet" library), which no
 * reachable registry serves. Only the members the app calls: Builder(Activity).title(..)
 * .sheet(menuRes).listener(..).show(). A small dialog at the bottom of the screen lists the
 * menu's items under the title; a tap dismisses it and hands the item's id to the listener as
 * `which`.
 */
package com.cocosw.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the sheet from the menu's visible items only, keeping them in a list parallel to the
 * shown titles, so a tapped row's position maps back to its item's id. The window is pinned to the
 * bottom at full width. If sheet() was never called, show() lists an empty menu, so only the title
 * appears.
 */
public class BottomSheet extends Dialog {

    BottomSheet(Activity activity, CharSequence title, Menu menu, final OnClickListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final List<MenuItem> items = new ArrayList<MenuItem>();
        List<CharSequence> titles = new ArrayList<CharSequence>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                items.add(menu.getItem(i));
                titles.add(menu.getItem(i).getTitle());
            }
        }
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setPadding(pad, pad, pad, pad / 2);
            layout.addView(titleView);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onClick(BottomSheet.this, items.get(position).getItemId());
                }
            }
        });
        layout.addView(list);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class Builder {
        private final Activity activity;
        private CharSequence title;
        private Menu menu;
        private DialogInterface.OnClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder sheet(int menuRes) {
            // A PopupMenu is a public way to get a Menu to inflate the menu resource into.
            menu = new PopupMenu(activity, new View(activity)).getMenu();
            activity.getMenuInflater().inflate(menuRes, menu);
            return this;
        }

        public Builder listener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet show() {
            BottomSheet sheet = new BottomSheet(activity, title,
                    menu != null ? menu : new PopupMenu(activity, new View(activity)).getMenu(), listener);
            sheet.show();
            return sheet;
        }
    }
}
