/*
 * Shows a paged list of wallet records for one user id and lets the user change a record's renewal
 * way. Pages are requested through the API client with a WalletRecordsHandler, which routes
 * replies into reloadData or appendData and routes errors into showError. parseList turns the
 * reply JSON into WalletRunning items. Tapping a row's renewal button calls showModifyWayDialog,
 * which remembers the row and opens the dialog. setUpModifyWayDialog hands that row's state to the
 * dialog, and applyLeaveAction writes a chosen value back and refreshes the same row.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.wallet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.WalletRunning;
import com.quanelio.bratenia.chengtounet.fragment.WalletModifyWayDialogFragment;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.lang.reflect.Type;
import java.util.List;

public class WalletRecordsFragment extends BaseRecyclerViewFragment {
    /**
     * Stays empty when the fragment is created without arguments, and that value is then sent with
     * every page request.
     */
    private String uuid="";
    /**
     * Set from the host activity in onAttach and cleared in onDetach; the adapter reads it
     * directly on each row tap.
     */
    WalletRecordListener listener;

    private Handler handler;
    /**
     * Adapter position of the row whose dialog was opened last; applyLeaveAction refreshes this
     * position.
     */
    private int position;
    /**
     * The record behind that row; applyLeaveAction mutates this same object before refreshing the
     * row.
     */
    private WalletRunning walletRunning;
    /**
     * Renewal way copied from the record when the dialog opens, so the dialog starts from the
     * record's current value.
     */
    private int leaveAction;

    /**
     * Created anew on each showModifyWayDialog call and null until the first one.
     */
    private WalletModifyWayDialogFragment modifyWayDialog;

    /**
     * 创建一个新的实例 WalletRecordsFragment.
     * @return A new instance of fragment WalletRecordsFragment.
     */
    public static WalletRecordsFragment newInstance(String uuid) {
        WalletRecordsFragment fragment = new WalletRecordsFragment();
        Bundle args = new Bundle();
        args.putString("UUID",uuid);
        fragment.setArguments(args);
        return fragment;
    }
    public WalletRecordsFragment() {
        // Required empty public constructor
    }
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException if the host does not implement WalletRecordListener,
        // since row taps would otherwise have nowhere to go.
        if (context instanceof WalletRecordListener) {
            listener = (WalletRecordListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler keeps only a weak reference to this fragment, so a reply that arrives after
        // the fragment is collected is dropped.
        handler = new WalletRecordsHandler(this);
        if (getArguments() != null) {
            uuid = getArguments().getString("UUID");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending replies for every message code WalletRecordsHandler handles, so no result
        // reaches list views that no longer exist.
        handler.removeMessages(45312);
        handler.removeMessages(45313);
        handler.removeMessages(45055);
        handler.removeMessages(45054);
        handler.removeMessages(40960);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, resetPage or nextPage would pass a null handler to the API client.
        handler = null;
    }

    @Override
    protected void resetPage() {
        super.resetPage();
        // Sends uuid, the page field as super.resetPage() left it, and the constant 8; super must
        // run first for that reason, and the reply comes back through handler.
        ApplicationContext.getInstance().getApiClient().getWalletList(handler,uuid,page,8);
    }
    @Override
    protected void nextPage() {
        super.nextPage();
        // Same request shape as resetPage but through getWalletListPage, with page as
        // super.nextPage() left it; replies go through the same handler.
        ApplicationContext.getInstance().getApiClient().getWalletListPage(handler,uuid,page,8);
    }

    /**
     * Precondition: showModifyWayDialog must have run first, since this reads the dialog, the
     * stored leaveAction and the stored record's id, which are all unset before that.
     */
    public void setUpModifyWayDialog() {
        modifyWayDialog.setWay(leaveAction);
        modifyWayDialog.setParams(uuid,walletRunning.getId());

    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter(Context context, List list) {
        return new WalletRecordsAdapter(this,context, list);
    }

    @Override
    protected List parseList(String result) {
        Gson gson= GsonProvider.getGson();
        // Subclassing TypeToken keeps the full generic type HttpBaseDataArray<WalletRunning>; a
        // plain class literal would lose the WalletRunning element type.
        Type type = new WalletRecordsTypeToken(this).getType();
        HttpBaseDataArray<WalletRunning> data = gson.fromJson(result, type);
        // Gson returns null for an empty or JSON-null input, so this line throws on such a reply.
        return data.getData_list();
    }

    /**
     * Called from ModifyWayClickListener with the position captured at bind time; the row is
     * stored before the dialog is shown so later callbacks know which record to change.
     */
    void showModifyWayDialog(int position, WalletRunning walletRunning) {
        this.position = position;
        this.walletRunning = walletRunning;
        this.leaveAction = walletRunning.getLeave_action();

        modifyWayDialog = WalletModifyWayDialogFragment.newInstance();
        // No title bar, with the Holo minimum-width dialog theme.
        modifyWayDialog.setStyle(DialogFragment.STYLE_NO_TITLE,android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
        modifyWayDialog.show(getFragmentManager(), "WalletModifyWayDialogFragment");
    }
    /**
     * Writes the new way into the stored record and has the adapter rebind the stored position, so
     * bind picks the matching label and button. For example, a row at position 3 with way 0 set to
     * 2 is redrawn as "续本息" with a main-colored "修改续期" button.
     */
    public void applyLeaveAction(int leaveAction) {
        walletRunning.setLeave_action(leaveAction);
        getAdapter().updateItem(position,walletRunning);
    }

    /**
     * 资金流水列表
     */
    public static class ViewHolderItem extends BaseRecyclerViewFragment.MyViewHolder {

        /**
         * Kept so ModifyWayClickListener can reach showModifyWayDialog on the owning fragment.
         */
        final WalletRecordsFragment fragment;
        public final TextView lineTimeView;//日期 20151212
        public final TextView lineEventView;//事件 出借300.35
        public final TextView remainderTimeView;//剩余天数
        public final TextView arriveTimeView;//20160112
        public final TextView arriveIncomeView;
        /**
         * Shows the renewal status text chosen in bind; it is empty when the way is 0.
         */
        public final TextView modifyWayTextView;
        public final Button modifyWayButton;

        public ViewHolderItem(WalletRecordsFragment fragment, View itemView) {
            super(fragment, itemView);
            this.fragment = fragment;
            this.lineTimeView = (TextView) itemView.findViewById(R.id.textView_wallet_line_time);
            this.lineEventView = (TextView) itemView.findViewById(R.id.textView_wallet_line_event);

            this.remainderTimeView = (TextView) itemView.findViewById(R.id.textView_wallet_line_remainder_time);
            this.arriveTimeView = (TextView) itemView.findViewById(R.id.textView_wallet_line_arrive_time);
            this.arriveIncomeView = (TextView) itemView.findViewById(R.id.textView_wallet_line_arrive_income);

            this.modifyWayTextView = (TextView) itemView.findViewById(R.id.textView_wallet_line_modifi_way);
            this.modifyWayButton = (Button) itemView.findViewById(R.id.button_wallet_line_modifi_way);
        }

        @Override
        public void bind(Context context, RecyclerView.ViewHolder holder, List mDataset, int position) {
            // The cast assumes the dataset holds only WalletRunning items, as parseList produces.
            WalletRunning walletRunning = (WalletRunning) mDataset.get(position);
            lineTimeView.setText(walletRunning.getEnterDateShortYMDString());
            lineEventView.setText(walletRunning.getEnter_moneySpanned(context));
            remainderTimeView.setText(walletRunning.getSurplusDayString());
            arriveTimeView.setText(walletRunning.getLeaveDateShortYMDString());
            arriveIncomeView.setText(walletRunning.getInterestFormatted());


            // Every branch below assigns all four values, so these starting values are never
            // shown.
            String textArriveStatus = "" ;
            String textButton = "";
            int drawableButton = 0;
            boolean clickable=false;
            // Status 1 takes priority over the renewal way: the row is drawn as ended and its
            // button does nothing, whatever leave_action holds.
            if (walletRunning.getStatus() == 1) {
                textArriveStatus = "已还款";
                textButton = "已结束";
                drawableButton=R.drawable.button_bcg_corner_4_gray_color;
                clickable=false;
            }else{
                clickable=true;
                // Example: status 0 with leave_action 1 gives the "续本金" label, a main-colored
                // "修改续期" button and a live listener. Any way other than 0, 1 or 2 is drawn like an
                // ended row.
                switch (walletRunning.getLeave_action()) {
                    case 0:
                        textArriveStatus = "";
                        textButton = "开启续期";
                        drawableButton = R.drawable.button_bcg_corner_4_green_color;
                        break;
                    case 1:
                        textArriveStatus = "续本金";
                        textButton = "修改续期";
                        drawableButton = R.drawable.button_bcg_corner_4_main_color;
                        break;
                    case 2:
                        textArriveStatus = "续本息";
                        textButton = "修改续期";
                        drawableButton = R.drawable.button_bcg_corner_4_main_color;
                        break;
                    default:
                        textArriveStatus = "已还款";
                        textButton = "已结束";
                        drawableButton = R.drawable.button_bcg_corner_4_gray_color;
                        clickable = false;
                        break;
                }
            }
            modifyWayButton.setText(textButton);
            modifyWayButton.setBackgroundResource(drawableButton);

            if (clickable){
                // A new listener on each bind captures this bind's position and record, replacing
                // whatever the reused holder had before.
                modifyWayButton.setOnClickListener(new ModifyWayClickListener(this,position,walletRunning));
            }else {
                // Clearing is needed because holders are recycled; without it, a button that was
                // live for an earlier row would stay clickable here.
                modifyWayButton.setOnClickListener(null);
            }
            this.modifyWayTextView.setText(textArriveStatus);

        }

    }
}
