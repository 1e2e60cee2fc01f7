/*
 * Lists the user's bank cards and can open AddBankActivity to add one. onResume resets
 * loadingShown, binds the progress page and requests the list through the API client with this
 * activity's handler. onBankListResponse parses the response JSON into Bank objects, which become
 * inflated rows in a ListView. The first load after each resume hides loading and attaches the
 * hotline and item-click listeners. A load error reveals the add button and shows the message.
 * showLoading is overridden to request the list as well.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.adapter.ListDataAdapter;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.Bank;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.util.ArrayList;
import java.util.List;

public class BankManageActivity extends BaseActivity implements
        View.OnClickListener {

    private ListView listView;
    private LayoutInflater inflater;
    private ListDataAdapter<RelativeLayout> adapter;
    private RelativeLayout itemView;
    /**
     * Replaced with a fresh list on every build; the adapter receives that list.
     */
    private List<RelativeLayout> itemViews = new ArrayList<RelativeLayout>();
    /**
     * Replaced on each successful load; it is package-private, so other classes in this package
     * can read it.
     */
    List<Bank> bankList;
    User user;

    private void updateList(List<Bank> srcBankList) {
        // The first call creates and attaches the adapter. Later calls swap its items and notify,
        // so the ListView keeps a single adapter.
        if (adapter == null) {
            adapter = new ListDataAdapter<RelativeLayout>(
                    buildItemViews(srcBankList));
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(buildItemViews(srcBankList));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * srcBankList must be non-null; an empty list yields no rows. Rows follow the list order and
     * show the bank type (or its prompt) and the formatted number.
     */
    private List<RelativeLayout> buildItemViews(List<Bank> srcBankList) {
        itemViews.clear();
        itemViews = new ArrayList<RelativeLayout>();
        for (Bank bank : srcBankList) {
            itemView = (RelativeLayout) inflater.inflate(
                    R.layout.layout_item_bank_list, null);
            ((TextView) itemView.findViewById(R.id.textView_bank_name))
                    .setText(bank.getBankTypeOrTapPrompt());
            ((TextView) itemView.findViewById(R.id.textView_bank_number))
                    .setText(bank.getBankNumFormatString());
            itemViews.add(itemView);
        }
        return itemViews;
    }

    private void onBankListLoaded(List<Bank> bankList) {
        this.bankList = bankList;
        updateList(bankList);
        // loadingShown is inherited and reset in onResume. Only the first load after a resume
        // hides loading and binds listeners; later loads just refresh rows.
        if(!loadingShown){
            loadingShown = true;
            hideLoading();
            initListeners();
        }
    }

    final void onBankListResponse(String json){
        // A null or empty response is ignored. Otherwise the parsed data list must be non-null,
        // because buildItemViews iterates it.
        if(!TextUtils.isEmpty(json)){
            Gson gson = GsonProvider.getGson();
            HttpBaseDataArray<Bank> baseDataArray = gson.fromJson(
                    json,
                    new BankListTypeToken(this).getType()
            );
            onBankListLoaded(baseDataArray.getData_list());
        }
    }

    final void onBankListError(String msg){
        // The add button, hidden in initTitleBar, is made visible only here.
        findViewById(R.id.button_more).setVisibility(View.VISIBLE);
        showError(msg);
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.text_title)).setText(
                getString(R.string.ui_text_bank_manage_title)
        );
        ((TextView) findViewById(R.id.button_more)).setText(getString(R.string.ui_text_add));
        findViewById(R.id.button_more).setVisibility(View.GONE);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_more).setOnClickListener(this);
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listView);
    }

    private void initListeners() {
        findViewById(R.id.button_take_telephone).setOnClickListener(this);
        listView.setOnItemClickListener(new BankItemClickListener(this));
    }

    private void requestBankList(){
        // user comes from the launching intent and must be non-null.
        ApplicationContext.getInstance()
                .getApiClient().getBankList(
                handler, user.getUuid()
        );
    }

    @Override
    protected void showLoading(){
        // Every call to showLoading also sends a list request.
        super.showLoading();
        requestBankList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_more:
                Intent intent = new Intent(
                        BankManageActivity.this,
                        AddBankActivity.class
                );
                // The add screen gets the application's current user, not this screen's user
                // field.
                intent.putExtra(
                        "user",
                        ApplicationContext.getInstance().getCurrentUser());
                startActivityWithAnim(intent);
                break;
            case R.id.button_take_telephone:
                this.callHotline();
                break;
            default:
                break;
        }
    }

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_manage);
        user = (User) getIntent().getSerializableExtra("user");
        handler = new BankManageHandler(this);
        inflater = getLayoutInflater();
        initListView();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the add screen refreshes the list; resetting
        // loadingShown lets listener setup run again on that load.
        loadingShown = false;
        bindProgressPage(findViewById(R.id.page_progress));
        requestBankList();
    }
}
