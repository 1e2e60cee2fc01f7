/*
 * Shows a paged list of notices fetched through the shared API client. resetPage and nextPage
 * request pages of 8 items with a NoticMessageHandler, which calls reloadData, appendData or
 * showError back on this fragment, and parseList turns response JSON into NoticMessage items. The
 * host activity must implement NoticSelectListener; it is held between onAttach and onDetach and
 * gets taps through MessageAdapter. The handler exists from onCreate until onDestroy, and
 * onDestroyView clears its queued result messages.
 */
package com.quanelio.bratenia.chengtounet.ui.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.NoticMessage;

import java.util.List;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.quanelio.bratenia.chengtounet.R;

public class MessageFragment extends BaseRecyclerViewFragment {

    /**
     * Holds the host activity from onAttach until onDetach; MessageAdapter calls it when a row is
     * tapped.
     */
    NoticSelectListener listener;

    /**
     * Given to every API request so results arrive as messages; it is non-null only between
     * onCreate and onDestroy.
     */
    private Handler handler;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected void resetPage() {
        // The request reads this.page after super.resetPage has run, so it uses the page the base
        // class has just set.
        super.resetPage();
        // Keep the page size equal to the one used in nextPage.
        ApplicationContext.getInstance().getApiClient().getNotice(handler, this.page, 8);
    }

    @Override
    protected void nextPage() {
        // this.page is read after super.nextPage has run, so it asks for the page the base class
        // now holds, with the same size of 8.
        super.nextPage();
        ApplicationContext.getInstance().getApiClient().getNoticePage(handler, this.page, 8);
    }

    @Override
    protected BaseRecyclerViewFragment.BaseRecyclerViewAdapter createAdapter(Context context, List items) {
        return new MessageAdapter(this, context, items);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // A host that does not implement NoticSelectListener makes attaching throw a
        // RuntimeException.
        if (context instanceof NoticSelectListener) {
            listener = (NoticSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before resetPage or nextPage runs, because both pass it to the
        // API client.
        handler = new NoticMessageHandler(this);
    }

    @Override
    protected List parseList(String jsonData) {
        // The NoticMessageListToken subclass keeps the generic type
        // HttpBaseDataArray<NoticMessage>, so Gson creates NoticMessage elements.
        HttpBaseDataArray<NoticMessage> data = GsonProvider.getGson().fromJson(jsonData, new NoticMessageListToken().getType());
        return data.getData_list();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        // After the view is torn down, each what code that NoticMessageHandler handles is removed
        // from the queue, so replies still waiting never reach a fragment without a view.
        super.onDestroyView();
        // discard responses that are still queued
        handler.removeMessages(45074);
        handler.removeMessages(45075);
        handler.removeMessages(45054);
        handler.removeMessages(45055);
        handler.removeMessages(40960);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler is null after this, so no page request may be made once the fragment is
        // destroyed.
        handler = null;
    }

    /**
     * Row holder for a notice, showing its title and its publication date text.
     */
    public static class ViewHolderItem extends BaseRecyclerViewFragment.MyViewHolder {
        public final TextView titleView, timeView;

        public ViewHolderItem(MessageFragment fragment, View view) {
           super(fragment, view);

           titleView = (TextView) view.findViewById(R.id.textView_message_title);
           timeView = (TextView) view.findViewById(R.id.textView_message_time);
        }

        @Override
        public void bind(Context context, RecyclerView.ViewHolder holder, List items, int position) {
            // The list must hold NoticMessage objects; any other element type fails this cast.
            NoticMessage msg = (NoticMessage)items.get(position);

            titleView.setText(msg.getTitle());
            // The time view gets the text from getPubdateString, not a raw date value.
            timeView.setText(msg.getPubdateString());

        }
    }
}
