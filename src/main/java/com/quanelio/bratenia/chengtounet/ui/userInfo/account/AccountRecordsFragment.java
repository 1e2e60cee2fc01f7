package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment$BaseRecyclerViewAdapter;
import com.quanelio.bratenia.chengtounet.bean.Capital;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

import java.util.List;

/**
 * Pages through the user's capital records, eight per request. Results come back as messages on
 * handler, and the handler's message codes must match the ones removed in f().
 */
public class AccountRecordsFragment extends BaseRecyclerViewFragment {

    /**
     * Stays empty until a() reads the arguments, and becomes null if "UUID" was stored as null.
     */
    private String uuid = "";
    private Handler handler;

    public static AccountRecordsFragment newInstance(String uuid) {
        AccountRecordsFragment fragment = new AccountRecordsFragment();
        Bundle args = new Bundle();
        args.putString("UUID", uuid);
        fragment.g(args);
        return fragment;
    }

    @Override
    protected void resetPage() {
        super.resetPage();
        // Both requests need handler, so they must not run before a() or after u().
        ApplicationContext.getInstance().getApiClient().getCapitalList(handler, uuid, page, 8);
    }

    @Override
    protected void loadNextPage() {
        super.loadNextPage();
        ApplicationContext.getInstance().getApiClient().getCapitalListNextPage(handler, uuid, page, 8);
    }

    OnCapitalSelectedListener listener;

    @Override
    protected BaseRecyclerViewFragment$BaseRecyclerViewAdapter createAdapter(Context context, List list) {
        return new AccountRecordsAdapter(this, context, list);
    }



    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof OnCapitalSelectedListener) {
            listener = (OnCapitalSelectedListener) context;
        } else {
            // Fails fast, because the adapter calls listener without a null check.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The handler reaches this fragment only through a weak reference, so replies that arrive
        // after the fragment is collected are dropped.
        handler = new AccountRecordsHandler(this);
        if (i() != null) {
            uuid = i().getString("UUID");
        }
    }



    @Override
    protected List parseList(String response) {

        // The type token keeps the generic element type, which a raw class would lose.
        HttpBaseDataArray<Capital> responseObject = GsonProvider.getGson().fromJson(response, new CapitalListTypeToken(this).getType());
        // May return null if the response has no list field.
        return responseObject.getData_list();
    }



    @Override
    public void c() {
        super.c();
        listener = null;
    }

    /**
     * Each code here must also appear in AccountRecordsHandler. A code missing from this list
     * would let a late reply reach a fragment that has been torn down.
     */
    @Override
    public void f() {
        super.f();
        // drop pending results of the list requests
        handler.removeMessages(45173);
        handler.removeMessages(45174);
        handler.removeMessages(45055);
        handler.removeMessages(45054);
        handler.removeMessages(40960);
    }

    @Override
    public void u() {
        super.u();
        // After this, resetPage and loadNextPage would pass null to the API client.
        handler = null;
    }
}
