/*
 * Shows the logged-in user's wallet totals next to the wallet product terms. Loading starts from
 * resetProgress, which runs on resume while the fragment is not hidden and when the user-visible
 * hint turns false while loading is set. It asks the API client for the wallet by user uuid and,
 * while none is cached, for the configuration. If no user is stored, it asks the host LoadListener
 * to handle login instead. onWalletJson and onWalletConfigJson parse the two JSON replies, and the
 * views are filled only once both wallet and configuration are present.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseFragment;
import com.quanelio.bratenia.chengtounet.bean.Wallet;
import com.quanelio.bratenia.chengtounet.bean.WalletConfig;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.HtmlColorUtil;

public class FragmentMainWallet extends BaseFragment
        implements View.OnClickListener {

    private LoadListener listener;
    private Handler handler;
    private Wallet wallet;
    /**
     * Kept across reloads; once it is set, loadData stops requesting the configuration and
     * refreshes only the wallet.
     */
    private WalletConfig walletConfig;
    private View rootView ;
    private TextView capitalText ;
    private TextView principalText ;
    private TextView lastDayIncomeText ;
    private TextView accumIncomeText ;
    private TextView yearRateText ;
    private TextView turnInLowText ;
    private TextView guaranteeText ;
    private TextView cycleText ;



    private void showTitle() {
        TextView text = (TextView) rootView.findViewById(R.id.text_title);
        text.setText(getString(R.string.ui_text_wallet_title));
    }


    private void bindClickListeners() {

        rootView.findViewById(R.id.button_wallet_capital_line).setOnClickListener(this);
        rootView.findViewById(R.id.button_wallet_turn_in).setOnClickListener(this);
        rootView.findViewById(R.id.button_wallet_tips).setOnClickListener(this);

    }

    private void loadData() {

        // With no stored user, nothing is requested and the host is asked to handle login.
        if(ApplicationContext.getInstance().getCurrentUser()==null){
            listener.onWalletLoginRequired();
            return;
        }
        ApplicationContext.getInstance().getApiClient().getUserWallet(
                handler, ApplicationContext.getInstance().getCurrentUser().getUuid());

        if (walletConfig == null) {
            ApplicationContext.getInstance().getApiClient().getWalletConfigure(handler);
        }

    }


    /**
     * Drops the stored user before notifying the listener, so a later loadData sees no user. The
     * listener check covers calls that come after onDetach, which only drop the user.
     */
    final void onNotLoggedIn() {
        ApplicationContext.getInstance().clearUser();
        if (listener != null) {
            listener.onWalletLoginRequired();
            Toast.makeText(
                    getActivity(), getString(R.string.toast_text_need_login),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called after each of the two replies; whichever arrives second triggers the binding, and any
     * later reply rebinds with the newest pair.
     */
    private void refreshIfReady() {
        if (wallet != null && walletConfig != null) {

            // The inherited loading flag makes click binding happen once: the three buttons
            // respond only after the first full bind, and later refreshes only rebind data.
            if (!loading) {
                loading = true;

                bindClickListeners();
            }
            bindData(wallet, walletConfig);

            hideProgress();
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FragmentMainWallet.
     */
    public static FragmentMainWallet newInstance() {
        return new FragmentMainWallet();
    }



    private void setWallet(Wallet wallet) {
       this.wallet = wallet;

        refreshIfReady();
    }

    /**
     * Both arguments must be non-null, which refreshIfReady ensures. The cycle line is built from
     * the limit: a limit of 30 shows 理财周期: 30天.
     */
    private void bindData(Wallet wallet,WalletConfig config) {
        capitalText.setText(wallet.getWalletTotalAmountFormatted());

        principalText.setText(wallet.getDsBJFormatted());

        lastDayIncomeText.setText(wallet.getZrLXFormatted());

        accumIncomeText.setText(wallet.getYsLXFormatted());

        yearRateText.setText(HtmlColorUtil.buildColoredHtml(getActivity(),
                config.getServices_rateFromattedNoPercent(),0, 3, "%",0));
        turnInLowText.setText(HtmlColorUtil.buildColoredHtml(getActivity(),
                config.getMinenterFormatted(),0, 3, "元",0));
        guaranteeText.setText(config.getGuarantee());

        cycleText.setText("理财周期: "+config.getLimit()+"天");
    }

    private void setWalletConfig(WalletConfig walletConfig) {
        this.walletConfig = walletConfig;

        refreshIfReady();
    }

    /**
     * An empty or null reply is ignored, leaving any earlier wallet in place; otherwise the parsed
     * wallet replaces it and may complete the pair.
     */
    void onWalletJson(String json) {
        if (TextUtils.isEmpty(json))
            return ;
       Wallet wallet = GsonProvider.getGson().fromJson(json,new WalletTypeToken(this).getType());
       setWallet(wallet);  
    }

    /**
     * Same rule as onWalletJson: empty input is ignored and the cached configuration stays.
     */
    void onWalletConfigJson(String json) {
        if(TextUtils.isEmpty(json))
            return ;

        WalletConfig walletConfig = GsonProvider.getGson().fromJson(json,
                new WalletConfigTypeToken(this).getType());
        setWalletConfig(walletConfig);
    }

    /**
     * Failures are only passed to the base class's showError; nothing here schedules another
     * request.
     */
    void onRequestFailed(String message) {
        showRequestError(message);
    }

    private void showRequestError(String message) {
        showError(message);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_main_wallet, container, false);
        rootView.setOnClickListener(new WalletClickListener(this));

        showTitle();

        capitalText = (TextView) rootView.findViewById(R.id.textView_wallet_capital);
        principalText = (TextView) rootView.findViewById(R.id.textView_wallet_principal);
        lastDayIncomeText = (TextView) rootView.findViewById(R.id.textView_wallet_last_day_income);
        accumIncomeText = (TextView) rootView.findViewById(R.id.textView_wallet_accum_income);
        yearRateText = (TextView) rootView.findViewById(R.id.textView_wallet_year_rate);
        turnInLowText = (TextView) rootView.findViewById(R.id.textView_wallet_turn_in_low);
        guaranteeText = (TextView) rootView.findViewById(R.id.textView_wallet_guarantee);
        cycleText = (TextView) rootView.findViewById(R.id.textView_wallet_config_cycle);

        // progress
        bindProgressPage(rootView);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement LoadListener; otherwise the rethrown exception names the
            // activity.
            listener = (LoadListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The base class reset runs first and then data is reloaded, so resume and the visibility
     * change both end in a fresh request.
     */
    @Override
    protected void resetProgress() {
        super.resetProgress();

        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        // Only a change to invisible while loading is set triggers a reset; becoming visible does
        // nothing here.
        if (!userVisibleHint) {
            if (loading) {
                resetProgress();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;

        // Pending messages with these four codes are dropped and the handler reference is
        // released, so nothing queued reaches the detached fragment.
        handler.removeMessages(45204);
        handler.removeMessages(45314);
        handler.removeMessages(45055);
        handler.removeMessages(40960);
        handler=null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new WalletHandler(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_wallet_turn_in:
                listener.onWalletTurnInClick();
                break;
            case R.id.button_wallet_tips:
                listener.onWalletTipsClick();
                break;
            case R.id.button_wallet_capital_line:
                listener.onWalletCapitalLineClick();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (!isHidden()) {
            resetProgress();
        }
    }


}
