package com.quanelio.bratenia.chengtounet.ui.other;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment$BaseRecyclerViewAdapter;
import com.quanelio.bratenia.chengtounet.bean.HelpMessage;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

import java.util.List;

/**
 * List screen for help entries; pages are fetched eight at a time and results come back through
 * HelpMessageHandler.
 */
public class HelpCentreFragment extends BaseRecyclerViewFragment {

    HelpSelectListener listener;

    private Handler handler;

    public static HelpCentreFragment attachAdapter() {
        return new HelpCentreFragment();
    }

    @Override
    protected void resetPage() {
        super.resetPage();
        // The page size of 8 must match loadMore so appended pages line up with the first one.
        ApplicationContext.getInstance().getApiClient().loadHelpList(handler, this.page, 8);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        ApplicationContext.getInstance().getApiClient().loadMoreHelpList(handler, this.page, 8);
    }

    @Override
    protected BaseRecyclerViewFragment$BaseRecyclerViewAdapter createAdapter(Context context, List items) {
        return new HelpCentreAdapter(this, context, items);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement HelpSelectListener, otherwise attaching fails at once
        // with a RuntimeException.
        if (context instanceof HelpSelectListener) {
            listener = (HelpSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The handler is created here, so resetPage or loadMore must not run before this, or they
        // pass a null handler.
        handler = new HelpMessageHandler(this);
    }

    @Override
    protected List parseList(String jsonData) {
        // The server wraps the list in HttpBaseDataArray; a null result from Gson would throw
        // here.
        HttpBaseDataArray<HelpMessage> data = GsonProvider.getGson().fromJson(jsonData, new HelpMessageListToken().getType());
        return data.getData_list();
    }

    @Override
    public void c() {
        super.c();
        listener = null;
    }

    @Override
    public void f() {
        super.f();
        // discard responses that are still queued
        handler.removeMessages(45104);
        handler.removeMessages(45105);
        handler.removeMessages(45055);
        handler.removeMessages(40960);
    }

    @Override
    public void u() {
        super.u();
        // Dropping the handler means no load may start after this point.
        handler = null;
    }

}
