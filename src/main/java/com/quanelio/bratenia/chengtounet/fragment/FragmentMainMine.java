/*
 * Shows the signed-in user's account: loadAccount sends the user's uuid to the API together with
 * messageHandler, loadAccountJson parses the account, and showAccount fills the balance views. The
 * first account that is not null also binds the menu clicks and plays the entrance animations,
 * latched by the inherited loading flag. Every click goes through onClick to the host's
 * MineFragmentListener, and a missing user sends the host to login instead. The account is fetched
 * again on each resume while visible, and on being shown again once a first account has loaded.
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
import com.quanelio.bratenia.chengtounet.anim.AnimationBuilder;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseFragment;
import com.quanelio.bratenia.chengtounet.bean.Account;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.cusview.RiseNumberTextView;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

public class FragmentMainMine extends BaseFragment
  implements View.OnClickListener
{
  private View rootView;
  private MineFragmentListener listener;
  private Handler messageHandler;
  private TextView messageCountText;
  /**
   * Last parsed account, passed to the recharge, deposit and property-info callbacks; its menu
   * buttons are bound only after it is set, so those callbacks never see null.
   */
  private Account account;
  private TextView incomeProceedsText;
  private RiseNumberTextView usableBalanceText;
  private RiseNumberTextView totalPropertyText;
  private TextView accumIncomeText;
  private View rechargeButton;
  private View investInfoButton;
  private View capitalInfoButton;
  private View secureCenterButton;
  private View manageCardButton;
  private View moreButton;
  private View propertyLayout;
  private View contrLayout;
  /**
   * Held in dp and multiplied by density wherever pixels are needed; onCreateView replaces the
   * default with the dimension resource.
   */
  private float propertyHeight = 88.0F;

  public static FragmentMainMine newInstance()
  {
    return new FragmentMainMine();
  }

  /**
   * Only for the first non-null account are the menu clicks bound and the animations played; the
   * progress page is hidden and the numbers refreshed on every non-null account, and a null
   * account changes nothing.
   */
  private void showAccount(Account account) {
    if (account != null) {
      this.account = account;
      if (!this.loading) {
        this.loading = true;
        bindMenuClicks();
        playEntranceAnimations();
      }
      hideProgress();
      updateAccountViews(account);
    }
  }

  /**
   * Every menu item routes to this fragment's onClick, which dispatches on the view id.
   */
  private void bindMenuClicks() {
    this.rootView.findViewById(R.id.button_mine_account_manage_card).setOnClickListener(this);

    this.rootView.findViewById(R.id.button_mine_secure_center).setOnClickListener(this);

    this.rootView.findViewById(R.id.button_mine_capital_info).setOnClickListener(this);

    this.rootView.findViewById(R.id.button_mine_account_invest_info).setOnClickListener(this);

    this.rootView.findViewById(R.id.button_mine_account_deposit).setOnClickListener(this);

    this.rootView.findViewById(R.id.button_mine_account_recharge).setOnClickListener(this);

    this.rootView.findViewById(R.id.textview_mine_property_info).setOnClickListener(this);

    this.rootView.findViewById(R.id.button_mine_more).setOnClickListener(this);
  }

  /**
   * The menu buttons pop in row by row, with delays of 0, 100, 200 and 300 ms and 400 ms each,
   * scaling from 0.2 to 1 while fading from 0 to 1. The last two calls move the property and
   * control layouts by the property height in pixels, away from the offset set in onCreateView.
   */
  private void playEntranceAnimations()
  {
    this.animationBuilder.bounceScale(this.rechargeButton, 0L, 400L, 0.2F, 1.0F, 10).start();

    this.animationBuilder.fadeIn(this.rechargeButton, 0L, 400L, 0.0F, 1.0F).start();

    this.animationBuilder.bounceScale(this.capitalInfoButton, 100L, 400L, 0.2F, 1.0F, 10).start();

    this.animationBuilder.fadeIn(this.capitalInfoButton, 100L, 400L, 0.0F, 1.0F).start();

    this.animationBuilder.bounceScale(this.investInfoButton, 100L, 400L, 0.2F, 1.0F, 10).start();

    this.animationBuilder.fadeIn(this.investInfoButton, 100L, 400L, 0.0F, 1.0F).start();

    this.animationBuilder.bounceScale(this.secureCenterButton, 200L, 400L, 0.2F, 1.0F, 10).start();

    this.animationBuilder.fadeIn(this.secureCenterButton, 200L, 400L, 0.0F, 1.0F).start();

    this.animationBuilder.bounceScale(this.manageCardButton, 200L, 400L, 0.2F, 1.0F, 10).start();

    this.animationBuilder.fadeIn(this.manageCardButton, 200L, 400L, 0.0F, 1.0F).start();

    this.animationBuilder.bounceScale(this.moreButton, 300L, 400L, 0.2F, 1.0F, 10).start();

    this.animationBuilder.fadeIn(this.moreButton, 300L, 400L, 0.0F, 1.0F).start();

    this.animationBuilder.animateFloat(this.propertyLayout, 800L, 200L, -this.propertyHeight * density, 0.0F).start();

    this.animationBuilder.animateFloat(this.contrLayout, 800L, 200L, 0.0F, this.propertyHeight * density).start();
  }

  /**
   * Targets are set before start so each rising counter runs up to the new value; the two other
   * amounts are set as plain text.
   */
  private void updateAccountViews(Account account)
  {
    this.totalPropertyText.setTargetNumber(account.getB8());
    this.usableBalanceText.setTargetNumber(account.getB9());
    this.accumIncomeText.setText(account.getB3FormattedNoUnit());
    this.incomeProceedsText.setText(account.getB4FormattedNoUnit());
    this.usableBalanceText.start();
    this.totalPropertyText.start();
  }

  /**
   * A null or empty response is ignored; otherwise Gson parses it through AccountTypeToken's type.
   */
  void loadAccountJson(String json)
  {
    if (TextUtils.isEmpty(json))
      return;
    Account account = GsonProvider.getGson().fromJson(json, new AccountTypeToken(this).getType());

    showAccount(account);
  }

  /**
   * Without a current user no request is sent and the host is told that login is needed.
   */
  private void loadAccount() {
    User user = ApplicationContext.getInstance().getCurrentUser();
    if (user == null) {
      this.listener.onLoginRequired();
      return;
    }

    ApplicationContext.getInstance().getApiClient().getMemAccount(this.messageHandler, user.getUuid());
  }

  private void bindMessageButton()
  {
    this.rootView.findViewById(R.id.button_message).setOnClickListener(this);
  }

  /**
   * The stored user is cleared first, so any later loadAccount finds no user and asks for login
   * again.
   */
  final void logout()
  {
    ApplicationContext.getInstance().clearUser();
    this.listener.onLoginRequired();
    Toast.makeText(getActivity(), getString(R.string.toast_text_need_login), Toast.LENGTH_SHORT).show();
  }

  private void resetView() {
  }

  /**
   * The handler must exist before onResume, which reaches loadAccount through resetProgress and
   * passes this handler on.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.messageHandler = new MineMessageHandler(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.fragment_fragment_main_mine, container, false);

    this.rootView.setOnClickListener(new MineRootClickListener(this));
    this.incomeProceedsText = (TextView)this.rootView.findViewById(R.id.textView_mine_income_proceeds);
    this.usableBalanceText = (RiseNumberTextView)this.rootView.findViewById(R.id.textView_mine_usable_balance);
    this.totalPropertyText = (RiseNumberTextView)this.rootView.findViewById(R.id.textView_mine_total_property);
    this.accumIncomeText = (TextView)this.rootView.findViewById(R.id.textView_mine_accum_income);
    this.messageCountText = (TextView)this.rootView.findViewById(R.id.text_mine_message_count);

    this.rechargeButton = this.rootView.findViewById(R.id.button_mine_account_recharge);
    this.investInfoButton = this.rootView.findViewById(R.id.button_mine_account_invest_info);
    this.capitalInfoButton = this.rootView.findViewById(R.id.button_mine_capital_info);
    this.secureCenterButton = this.rootView.findViewById(R.id.button_mine_secure_center);
    this.manageCardButton = this.rootView.findViewById(R.id.button_mine_account_manage_card);
    this.moreButton = this.rootView.findViewById(R.id.button_mine_more);

    this.propertyLayout = this.rootView.findViewById(R.id.layout_mine_property);
    this.contrLayout = this.rootView.findViewById(R.id.layout_mine_contr);

    // The dimension in pixels is truncated to an int and then divided by density, giving dp; for
    // example 264 px at density 3.0 gives 88.
    this.propertyHeight = ((int)getResources().getDimension(R.dimen.sp_account_property_height) / density);

    // Both layouts start shifted up by the full property height in pixels, ready for the entrance
    // animation.
    this.propertyLayout.setY(-this.propertyHeight * density);
    this.contrLayout.setY(-this.propertyHeight * density);

    bindProgressPage(this.rootView);
    bindMessageButton();

    return this.rootView;
  }

  @Override
  public void onAttach(Activity context)
  {
    super.onAttach(context);
    try {
      this.listener = (MineFragmentListener)context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.animationBuilder = new AnimationBuilder(getActivity());
    if (getArguments() != null) {
    }
  }

  @Override
  protected void resetProgress()
  {
    super.resetProgress();

    loadAccount();
  }

  /**
   * Being shown again reloads the account only after a first account has loaded.
   */
  @Override
  public void onHiddenChanged(boolean hidden)
  {
    super.onHiddenChanged(hidden);
    if ((!hidden) && (this.loading))
      resetProgress();
  }

  /**
   * Removing these codes keeps queued results from reaching the fragment after detach.
   */
  @Override
  public void onDetach()
  {
    super.onDetach();
    this.listener = null;

    this.messageHandler.removeMessages(45125);
    this.messageHandler.removeMessages(45055);
    this.messageHandler.removeMessages(40960);
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  /**
   * The deposit, recharge and property-info cases pass the current account along; the other cases
   * pass nothing.
   */
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.button_message:
      this.listener.onMessageClick();
      break;
    case R.id.button_mine_account_recharge:
      this.listener.onRechargeClick(this.account);
      break;
    case R.id.button_mine_account_deposit:
      this.listener.onDepositClick(this.account);
      break;
    case R.id.button_mine_account_invest_info:
      this.listener.onInvestInfoClick();
      break;
    case R.id.button_mine_capital_info:
      this.listener.onCapitalInfoClick();
      break;
    case R.id.button_mine_secure_center:
      this.listener.onSecureCenterClick();
      break;
    case R.id.button_mine_account_manage_card:
      this.listener.onManageCardClick();
      break;
    case R.id.textview_mine_property_info:
      this.listener.onPropertyInfoClick(this.account);
      break;
    case R.id.button_mine_more:
      this.listener.onMoreClick();
    }
  }

  /**
   * Every resume while the fragment is shown fetches the account again, so balances are fresh when
   * the user returns from another screen.
   */
  @Override
  public void onResume()
  {
    super.onResume();

    resetView();

    // The account is reloaded only when the fragment is not hidden.
    if (!isHidden())
      resetProgress();
  }
}
