package com.quanelio.bratenia.chengtounet.ui.other;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment$BaseRecyclerViewAdapter;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.NoticMessage;

import java.util.List;

/**
 * List screen for notices, paged eight at a time, with results delivered through
 * NoticMessageHandler.
 */
public class MessageFragment extends BaseRecyclerViewFragment {

    NoticSelectListener listener;

    private Handler handler;

    public static MessageFragment attachAdapter() {
        return new MessageFragment();
    }

    @Override
    protected void resetPage() {
        super.resetPage();
        // Keep the page size equal to the one used in loadMore.
        ApplicationContext.getInstance().getApiClient().loadNoticList(handler, this.page, 8);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        ApplicationContext.getInstance().getApiClient().loadMoreNoticList(handler, this.page, 8);
    }

    @Override
    protected BaseRecyclerViewFragment$BaseRecyclerViewAdapter createAdapter(Context context, List items) {
        return new MessageAdapter(this, context, items);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement NoticSelectListener, or attaching throws.
        if (context instanceof NoticSelectListener) {
            listener = (NoticSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The handler exists only from here on, and API calls depend on it.
        handler = new NoticMessageHandler(this);
    }

    @Override
    protected List parseList(String jsonData) {
        // Gson returns null for empty input, so data.getData_list() would throw.
        HttpBaseDataArray<NoticMessage> data = GsonProvider.getGson().fromJson(jsonData, new NoticMessageListToken().getType());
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
        handler.removeMessages(45074);
        handler.removeMessages(45075);
        handler.removeMessages(45055);
        handler.removeMessages(40960);
    }

    @Override
    public void u() {
        super.u();
        // After this, loads would receive a null handler.
        handler = null;
    }

}
