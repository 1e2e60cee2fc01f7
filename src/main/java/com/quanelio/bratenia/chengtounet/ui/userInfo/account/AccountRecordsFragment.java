/*
 * Lists the user's capital records page by page, in a list provided by BaseRecyclerViewFragment.
 * resetPage and nextPage send requests through the shared API client with this fragment's
 * AccountRecordsHandler. That handler calls reloadData, appendData or showError. parseList turns
 * each JSON response into Capital items with Gson. The handler lives from onCreate to onDestroy
 * and the listener from onAttach to onDetach. Rows built by ViewHolderItem show the time, type and
 * amount of each record.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.Capital;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;

import java.util.List;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.quanelio.bratenia.chengtounet.R;

/**
 * Pages through the user's capital records, eight per request. Results come back as messages on
 * handler, and the handler's message codes must match the ones removed in onDestroyView().
 */
public class AccountRecordsFragment extends BaseRecyclerViewFragment {

    /**
     * Stays empty until onCreate() reads the arguments, and becomes null if "UUID" was stored as null.
     */
    private String uuid = "";
    /**
     * Created in onCreate and set to null in onDestroy; it holds this fragment only weakly.
     */
    private Handler handler;

    /**
     * Keeps the user id in the arguments, which survive recreation; onCreate copies it back into
     * uuid.
     */
    public static AccountRecordsFragment newInstance(String uuid) {
        AccountRecordsFragment fragment = new AccountRecordsFragment();
        Bundle args = new Bundle();
        args.putString("UUID", uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void resetPage() {
        // Runs first so the request below carries the page value as left by the base class.
        super.resetPage();
        // Both requests need handler, so they must not run before onCreate() or after onDestroy().
        ApplicationContext.getInstance().getApiClient().getMemFinList(handler, uuid, page, 8);
    }

    @Override
    protected void nextPage() {
        super.nextPage();
        ApplicationContext.getInstance().getApiClient().getMemFinListPage(handler, uuid, page, 8);
    }

    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    OnCapitalSelectedListener listener;

    @Override
    protected BaseRecyclerViewFragment.BaseRecyclerViewAdapter createAdapter(Context context, List list) {
        return new AccountRecordsAdapter(this, context, list);
    }



    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Fails at attach time for an activity without the callback; UserActivity implements it.
        if (context instanceof OnCapitalSelectedListener) {
            listener = (OnCapitalSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new AccountRecordsHandler(this);
        if (getArguments() != null) {
            uuid = getArguments().getString("UUID");
        }
    }



    @Override
    protected List parseList(String response) {

        // The TypeToken subclass keeps the generic type, so Gson builds Capital elements rather
        // than maps. A null or empty response makes fromJson return null, and the next line then
        // throws.
        HttpBaseDataArray<Capital> responseObject = GsonProvider.getGson().fromJson(response, new CapitalListTypeToken(this).getType());
        return responseObject.getData_list();
    }



    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // drop pending results of the list requests
        handler.removeMessages(45173);
        handler.removeMessages(45174);
        handler.removeMessages(45055);
        handler.removeMessages(45054);
        // These are the codes AccountRecordsHandler acts on. Only messages already queued are
        // removed, and handler is still non-null here because onDestroy runs after onDestroyView.
        handler.removeMessages(40960);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, resetPage and nextPage would pass null to the API client.
        handler = null;
    }

    /**
     * Row holder for one Capital. It finds the three text views once per row view and fills them
     * on each bind.
     */
    @SuppressWarnings("unused")
    public static class ViewHolderItem extends BaseRecyclerViewFragment.MyViewHolder {
        public final TextView timeView;
        public final TextView typeView;
        public final TextView infoView;
        final AccountRecordsFragment fragment;
        public ViewHolderItem(AccountRecordsFragment fragment, View itemView) {
            super(fragment, itemView);
            this.fragment = fragment;
            timeView = (TextView) itemView.findViewById(R.id.textView_time);
            typeView = (TextView) itemView.findViewById(R.id.textView_type_edit);
            infoView = (TextView) itemView.findViewById(R.id.textView_info_edit);
        }

        @Override
        public void bind(Context context, RecyclerView.ViewHolder holder, List list, int position) {
            // The list must hold Capital objects, or this cast throws ClassCastException.
            Capital capital = (Capital) list.get(position);
            timeView.setText(capital.getCreateTimeString());
            typeView.setText(capital.getrTypeString());
            infoView.setText(capital.getrMoneyFormatted());
        }
    }
}
