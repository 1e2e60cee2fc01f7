/*
 * Shows one travel investment project passed in the intent and lets a logged-in user invest in it.
 * onCreate reads the ProjectTravel extra and leaves at once when it is missing; otherwise it
 * builds the title bar, the project figures, the rule tips and the click listeners. An invest
 * click checks the typed amount against the project minimum and opens the payment-password dialog.
 * Once a password is entered, the amount, the user id and the password go to the API client.
 * Results come back through DetailsHandler to onInvestSuccess or to the toast methods.
 */
package com.quanelio.bratenia.chengtounet.ui.travel;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.ProjectTravel;
import com.quanelio.bratenia.chengtounet.fragment.CitySelectListener;
import com.quanelio.bratenia.chengtounet.fragment.PayWordDialogFragment;

import java.math.BigDecimal;

public class TravelDetailsActivity extends BaseActivity implements CitySelectListener {
	
	/**
	 * Receives the API callbacks; onCreate creates it only after travel is known to be present.
	 */
	private DetailsHandler handler;
	
	/**
	 * Kept so that onPayWordEntered can dismiss the dialog it opened; each invest attempt replaces
	 * it.
	 */
	private PayWordDialogFragment payWordDialog; 
	
	private ProjectTravel travel;
	
	private void initTitleBar() {
		findViewById(R.id.button_back).setOnClickListener(new DetailsBackClickListener(this));
		((TextView) findViewById(R.id.text_title)).setText(getText(R.string.travel_invest_title_short));
	}
	
	private void bindProjectInfo() {
		((TextView) findViewById(R.id.textView_travel_invest_rate)).setText(travel.getServicesRateFormatted(this));
		((TextView) findViewById(R.id.textView_travel_invest_amount)).setText(travel.getLimitFormattedShort(this));
		((TextView) findViewById(R.id.textView_travel_invest_start)).setText(travel.getMinenterFormattedShort(this));
		setRuleTip((TextView) findViewById(R.id.travel_rule_tips_1), "http://www.invest-site.example/HappyJourney.aspx", "稳健获得高于银行同期3.5倍利息(", "年收益1500元", "免费享受协会每年组织的避暑养生旅游度假8天");
		setRuleTip((TextView) findViewById(R.id.travel_rule_tips_2), "http://www.invest-site.example/HappyJourney.aspx", "稳健获得高于银行同期3.5倍利息(", "年收益3750元", "免费享受省内春游1次及免费避暑养生度假10天");
		((TextView) findViewById(R.id.travel_rule_tips_3)).setText("除享受中级会员收益和待遇外\n还可享受超额部分年化7.5% - 15%的高额投资回报");
	}
	
	private void bindClickListeners() {
		findViewById(R.id.button_travel_invest_line).setOnClickListener(new TravelLineNavClickListener(this));
		findViewById(R.id.button_travel_invest).setOnClickListener(new InvestClickListener(this));
	}
	
	/**
	 * strings must hold at least three entries: the lead-in text, a part drawn in red and followed
	 * by a closing parenthesis, and the label of the anchor pointing at link. LinkMovementMethod
	 * is what lets the anchor respond to taps.
	 */
	private void setRuleTip(TextView view, String link, String... strings) {
		view.setMovementMethod(LinkMovementMethod.getInstance());
		view.setText(Html.fromHtml(strings[0] + "<font color=\"#ff5353\">" + strings[1] + "</font>)，<a href=\""+link+"\">" + strings[2] + "</a>"));
	}
	
	/**
	 * Runs only for a logged-in user; an empty amount, a lone decimal point or one below
	 * travel.getMinenter() shows the same minimum-amount toast and stops before the password
	 * dialog opens.
	 */
	final void checkInvestAmount() {
		if (ensureLoggedIn()) {
			final String amount = ((EditText) findViewById(R.id.editText_travel_invest)).getText().toString();
			if (TextUtils.isEmpty(amount.replace(".", ""))) {
				Toast.makeText(this, "至少需要投资" + travel.getMinenterFormatted(), Toast.LENGTH_SHORT).show();
				return;
			}
			// new BigDecimal throws NumberFormatException on text that is not a plain number, such
			// as "." alone, which the check above stops.
			BigDecimal decimalAmount = new BigDecimal(amount);
			// compareTo ignores scale and returns -1 only below the minimum, so an equal amount
			// passes. For example, with a minimum of 100, "99.9" is refused and "100.00" goes on.
			if (decimalAmount.compareTo(travel.getMinenter()) == -1) {
				Toast.makeText(this, "至少需要投资" + travel.getMinenterFormatted(), Toast.LENGTH_SHORT).show();
				return;
			}
			showPayWordDialog();
		}
	}
	
	/**
	 * Creates a fresh dialog on each attempt, overwriting the previous reference in payWordDialog.
	 */
	private void showPayWordDialog() {
		payWordDialog = PayWordDialogFragment.newInstance(65535);
		payWordDialog.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
		payWordDialog.show(getSupportFragmentManager(), "payWordDialogFragment");
	}

	@Override
	public void onPayWordCancel(int id) {
	}

	@Override
	public void onPayWordEntered(int id, String name) {
		// isRemoving keeps the code from dismissing a fragment that is already on its way out.
		if (! payWordDialog.isRemoving()) {
			payWordDialog.dismiss();
		}
		submitInvest(name);
	}
	
	/**
	 * The amount is read from the field again at this point, not taken from the value that
	 * checkInvestAmount tested.
	 */
	private void submitInvest(String password) {
		ApplicationContext.getInstance().getApiClient().enterHappyJourney(handler, 
				((EditText) findViewById(R.id.editText_travel_invest)).getText().toString(), 
				ApplicationContext.getInstance().getCurrentUser().getUuid(),
				password);
	}
	
	/**
	 * The message argument goes unused; a fixed success toast appears and the amount field is
	 * cleared for the next entry.
	 */
	final void onInvestSuccess(String message) {
		showShortToast("转入成功");
		((EditText) findViewById(R.id.editText_travel_invest)).setText("");
	} 
	
	final void showShortToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * DetailsHandler uses this for its third message code; it shows the same short toast as
	 * showShortToast.
	 */
	final void showMessage(String message) {
		this.showShortToast(message);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_travel_details);
		// getSerializableExtra gives null when the key is absent, and the cast keeps that null.
		this.travel = (ProjectTravel) getIntent().getSerializableExtra("PROJECT_TRAVEL");
		if (travel == null) {
			// Returning here skips creating handler and binding views, so no listener can reach a
			// null travel.
			onBackPressed();
			return;
		}
		handler = new DetailsHandler(this);
		initTitleBar();
		bindProjectInfo();
		bindClickListeners();
	}

}
