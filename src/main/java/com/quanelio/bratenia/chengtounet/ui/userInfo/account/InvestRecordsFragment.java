package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment$BaseRecyclerViewAdapter;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.ProjectUser;

import java.util.List;

/**
 * Same paging scheme as AccountRecordsFragment, for investment records. Its own list codes (45142
 * and 45143) differ from the capital ones, while 45054, 45055 and 40960 are shared.
 */
public class InvestRecordsFragment extends BaseRecyclerViewFragment {

    /**
     * Stays empty until a() reads the arguments, and becomes null if "UUID" was stored as null.
     */
    private String uuid = "";
    private Handler handler;

    public static InvestRecordsFragment newInstance(String uuid) {
        InvestRecordsFragment fragment = new InvestRecordsFragment();
        Bundle args = new Bundle();
        args.putString("UUID", uuid);
        fragment.g(args);
        return fragment;
    }

    @Override
    protected void resetPage() {
        super.resetPage();
        // Both requests need handler, so they must not run before a() or after u().
        ApplicationContext.getInstance().getApiClient().getInvestList(handler, uuid, page, 8);
    }

    @Override
    protected void loadNextPage() {
        super.loadNextPage();
        ApplicationContext.getInstance().getApiClient().getInvestListNextPage(handler, uuid, page, 8);
    }

    OnProjectUserSelectedListener listener;

    @Override
    protected BaseRecyclerViewFragment$BaseRecyclerViewAdapter createAdapter(Context context, List list) {
        return new InvestRecordsAdapter(this, context, list);
    }



    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof OnProjectUserSelectedListener) {
            listener = (OnProjectUserSelectedListener) context;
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
        handler = new InvestRecordsHandler(this);
        if (i() != null) {
            uuid = i().getString("UUID");
        }
    }

    @Override
    protected List parseList(String response) {

        // The type token keeps the generic element type, which a raw class would lose.
        HttpBaseDataArray<ProjectUser> responseObject = GsonProvider.getGson().fromJson(response, new ProjectUserListTypeToken(this).getType());
        return responseObject.getData_list();
    }



    @Override
    public void c() {
        super.c();
        listener = null;
    }

    /**
     * Each code here must also appear in InvestRecordsHandler. A code missing from this list would
     * let a late reply reach a fragment that has been torn down.
     */
    @Override
    public void f() {
        super.f();
        // drop pending results of the list requests
        handler.removeMessages(45142);
        handler.removeMessages(45143);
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
