/*
 * Shows a paged list of help entries fetched through the shared API client. resetPage and nextPage
 * request pages of 8 items and pass a HelpMessageHandler, which later calls reloadData, appendData
 * or showError on this fragment, and parseList turns response JSON into HelpMessage items. The
 * host activity must implement HelpSelectListener; it is held from onAttach to onDetach and
 * receives taps through HelpCentreAdapter. The handler lives from onCreate to onDestroy, and
 * onDestroyView drops its pending result messages.
 */
package com.quanelio.bratenia.chengtounet.ui.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.HelpMessage;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

import java.util.List;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.quanelio.bratenia.chengtounet.R;

public class HelpCentreFragment extends BaseRecyclerViewFragment {

    /**
     * Set to the host activity in onAttach and cleared in onDetach; HelpCentreAdapter calls it
     * when a row is tapped.
     */
    HelpSelectListener listener;

    /**
     * Passed to each API request so results come back as messages; it is created in onCreate and
     * set to null in onDestroy.
     */
    private Handler handler;

    public static HelpCentreFragment newInstance() {
        return new HelpCentreFragment();
    }

    @Override
    protected void resetPage() {
        // this.page is read only after super.resetPage has run, so the request asks for whatever
        // page the base class has just set.
        super.resetPage();
        // The page size of 8 must match nextPage so appended pages line up with the first one.
        ApplicationContext.getInstance().getApiClient().getHelpList(handler, this.page, 8);
    }

    @Override
    protected void nextPage() {
        // As in resetPage, this.page is read after super.nextPage has run, and it uses the same
        // page size of 8.
        super.nextPage();
        ApplicationContext.getInstance().getApiClient().getHelpListPage(handler, this.page, 8);
    }

    @Override
    protected BaseRecyclerViewFragment.BaseRecyclerViewAdapter createAdapter(Context context, List items) {
        return new HelpCentreAdapter(this, context, items);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Any host activity that does not implement HelpSelectListener makes attaching fail with a
        // RuntimeException.
        if (context instanceof HelpSelectListener) {
            listener = (HelpSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created here, so resetPage or nextPage must not run before this, or they
        // pass a null handler.
        handler = new HelpMessageHandler(this);
    }

    @Override
    protected List parseList(String jsonData) {
        // The HelpMessageListToken subclass keeps the full generic type
        // HttpBaseDataArray<HelpMessage>, so Gson builds HelpMessage elements instead of untyped
        // maps.
        HttpBaseDataArray<HelpMessage> data = GsonProvider.getGson().fromJson(jsonData, new HelpMessageListToken().getType());
        return data.getData_list();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        // Every what code that HelpMessageHandler acts on is removed after the view is torn down,
        // so replies that are already queued never call reloadData, appendData or showError on a
        // fragment that has no view.
        super.onDestroyView();
        // discard responses that are still queued
        handler.removeMessages(45104);
        handler.removeMessages(45105);
        handler.removeMessages(45054);
        handler.removeMessages(45055);
        handler.removeMessages(40960);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on handler is null, so resetPage and nextPage must not run after onDestroy.
        handler = null;
    }

    /**
     * Row holder for a help entry: the question view shows the entry's title and the answer view
     * shows its memo.
     */
    public static class ViewHolderItem extends BaseRecyclerViewFragment.MyViewHolder {
        public final TextView questionView, answerView;

        public ViewHolderItem(HelpCentreFragment fragment, View view) {
           super(fragment, view);

           questionView = (TextView) view.findViewById(R.id.textView_help_question);
           answerView = (TextView) view.findViewById(R.id.textView_help_answer);
        }

       @Override
       public void bind(Context context, RecyclerView.ViewHolder holder, List items, int position) {
          // The list passed in must hold HelpMessage objects; any other element type fails this
          // cast.
          HelpMessage msg = (HelpMessage)items.get(position);

          questionView.setText(msg.getTitle());
          answerView.setText(msg.getMemo());
       }

    }
}
