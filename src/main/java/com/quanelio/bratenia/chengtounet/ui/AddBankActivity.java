/*
 * Lets the user add a bank card, or edit the one passed in, and confirms the change with a pay
 * password. onCreate restores or reads the User and an optional Bank, where a Bank means edit
 * mode. It then fills the form, or, if the user has no real name, opens real-name authentication
 * and fills the form when an OK result returns. Picker dialogs report back through the listener
 * callbacks. A valid form opens the pay-password dialog, whose entry triggers an add or update API
 * call with this activity's handler. onExitRequested clears queued handler messages and drops the
 * handler.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.Bank;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.fragment.BankSelectListener;
import com.quanelio.bratenia.chengtounet.fragment.CityPickCallback;
import com.quanelio.bratenia.chengtounet.fragment.CitySelectListener;
import com.quanelio.bratenia.chengtounet.fragment.PayWordDialogFragment;
import com.quanelio.bratenia.chengtounet.fragment.PickBankCityDialogFragment;
import com.quanelio.bratenia.chengtounet.fragment.PickBankTypeDialogFragment;

public class AddBankActivity extends BaseActivity implements CitySelectListener, BankSelectListener, CityPickCallback {

	/**
	 * Must be non-null by the end of onCreate. It comes from saved state first, then from the
	 * launching intent, and is replaced when real-name auth returns OK.
	 */
	private User user;
	/**
	 * Null means add mode. Non-null changes the title, pre-fills and locks the card number, and
	 * makes submitBank call updateBank with this bank's id.
	 */
	private Bank bank;
	private PayWordDialogFragment payWordDialog;
	private EditText bankNumEdit;
	private EditText bankBranchEdit; //开户分行
	private TextView sureTextView;
	private TextView bankTypeView, userNameView;
	private TextView bankCityView;
	private ProgressBar progressBar;
	private View sureButton;
	/**
	 * These ids are set only together with bankCityView's text, in fillFields or onBankSelected,
	 * so passing the city check in validateAndSubmit means they were filled too.
	 */
	private String provinceId = "";
	private String cityId = "";

	/**
	 * type is passed to the dialog and returned as the type in onPayWordEntered: 0 submits, 1
	 * deletes.
	 */
	private void showPayWordDialog(int type) {
		// Kept in a field so onPayWordCancel and onPayWordEntered can dismiss the same dialog
		// later.
		payWordDialog = PayWordDialogFragment.newInstance(type);
		payWordDialog.setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
		// 调用show()方法显示指定的对话框
		payWordDialog.show(getSupportFragmentManager(),
				"PayWordDialogFragment");
	}

	private void deleteBank(String payWord) {
		// Requires bank to be non-null, since its id is sent. Unlike submitBank, it does not
		// disable the button or show progress.
		ApplicationContext.getInstance().getApiClient().deleteBank(
				handler, user.getUuid(), bank.getId(), payWord);
	}

	/**
	 * Disables the button and shows progress until onBankActionSucceeded or onBankActionFailed restores
	 * them, so a second tap cannot send twice.
	 */
	private void submitBank(String payWord) {
		sureTextView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		sureButton.setEnabled(false);
		// Add mode sends the typed card number. Edit mode sends the bank id instead, because
		// fillFields locks the number field.
		if (bank == null) {
			ApplicationContext.getInstance()
					.getApiClient().addBank(
					handler,
					user.getUuid(),
					bankTypeView.getText().toString(),
					provinceId,
					cityId,
					bankBranchEdit.getText().toString(),
					bankNumEdit.getText().toString(), payWord);

		} else {
			ApplicationContext.getInstance().getApiClient().updateBank(
					handler,
					user.getUuid(),
					bankTypeView.getText().toString(),
					provinceId,
					cityId,
					bankBranchEdit.getText().toString(),
					bank.getId(),
					payWord
			);
		}
	}

	final void onBankActionSucceeded(String msg) {
		// The msg argument is not shown; a fixed success string is used, and the screen closes
		// after the button is restored.
		Toast.makeText(this, getString(R.string.toast_text_action_succeed),
				Toast.LENGTH_SHORT).show();
		sureTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		sureButton.setEnabled(true);
		onBackPressed();
	}

	final void onBankActionFailed(String msg) {
		// msg is shown as given, and the button is re-enabled so the user can retry without
		// leaving.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		sureTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		sureButton.setEnabled(true);
	}

	private void openRealNameAuth() {
		// exiting is inherited from BaseActivity. Request code 57346 is the one onActivityResult
		// matches to take back the updated user.
		if (!exiting) {
			Toast.makeText(this, "为保障您的资金安全，请先进行实名认证。",
					Toast.LENGTH_LONG).show();
			Intent toIntent = new Intent(AddBankActivity.this, SecurityRealNameAuthActivity.class);
			// 传递user
			toIntent.putExtra("user", user);
			// 启动Activity
			startActivityForResult(toIntent,
					57346);
		}
	}

	/**
	 * Order matters: fillFields looks up sureButton, which bindClickListeners then uses.
	 */
	private void fillForm() {
		fillFields();
		bindClickListeners();
	}

	private void initTitleBar() {
		int resId = bank == null ? R.string.ui_text_bank_add_title
				: R.string.ui_text_bank_edit_title;
		((TextView) findViewById(R.id.text_title)).setText(getString(resId));
		findViewById(R.id.button_back).setOnClickListener(new AddBankBackListener(this));
	}

	/**
	 * Requires user to be non-null. In edit mode the bank's own account name replaces the user's
	 * real name, and the card number is greyed and disabled.
	 */
	private void fillFields() {
		sureButton = findViewById(R.id.sure_button);
		sureTextView = (TextView) findViewById(R.id.textView_sure);
		sureTextView.setText(getString(R.string.ui_text_submit));
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		userNameView = (TextView) findViewById(R.id.editText_bank_add_user_name);
		userNameView.setText(user.getRealName());

		bankNumEdit = (EditText) findViewById(R.id.editText_bank_add_bank_context);
		bankBranchEdit = (EditText) findViewById(R.id.editText_bank_add_bank_witch);
		bankTypeView = (TextView) findViewById(R.id.editText_bank_add_bank_type);
		bankCityView = (TextView) findViewById(R.id.editText_bank_add_bank_in_city);

		if (bank != null) {
			userNameView.setText(bank.getUserName());
			bankNumEdit.setText(bank.getBankNum());
			bankNumEdit.setTextColor(getResources().getColor(R.color.text_color_tips));
			bankNumEdit.setEnabled(false);
			bankTypeView.setText(bank.getBankType());
			provinceId = bank.getProvinceId();
			cityId = bank.getCityId();
			bankCityView.setText(bank.getProvinceName() + "  "
					+ bank.getCityName());
			bankBranchEdit.setText(bank.getSubbranch());
		}
	}

	private void bindClickListeners() {
		findViewById(R.id.button_take_telephone).setOnClickListener(new AddBankHotlineListener(this));
		// sureButton is found in fillFields, so this must run after it, as fillForm ensures.
		sureButton.setOnClickListener(new AddBankFirstClickListener(this));
		findViewById(R.id.layout_add_bank_type).setOnClickListener(new AddBankSecondClickListener(this));
		findViewById(R.id.layout_add_bank_in_city).setOnClickListener(new AddBankThirdClickListener(this));

	}

	final void showBankTypePicker(){
		PickBankTypeDialogFragment bankTypeDialog = PickBankTypeDialogFragment.newInstance();
		bankTypeDialog.setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
		bankTypeDialog.show(getSupportFragmentManager(), "PickBankTypeDialogFragment");
	}

	final void showCityPicker(){
		PickBankCityDialogFragment cityDialog = PickBankCityDialogFragment.newInstance();
		cityDialog.setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
		// 调用show()方法显示指定的对话框
		cityDialog.show(getSupportFragmentManager(), "PickBankCityDialogFragment");
	}

	final void validateAndSubmit(){
		// Checks run in a fixed order and only the first missing field is reported. For example,
		// with a card number but no bank type, only the bank-type toast appears. When all four
		// fields are filled, the dialog opens with type 0.
		if (bankNumEdit.getText().length() <= 0) {
			Toast.makeText(AddBankActivity.this, "请输入您的要添加的银行卡号!",
					Toast.LENGTH_SHORT).show();
		} else if (bankTypeView.getText().length() <= 0) {
			Toast.makeText(AddBankActivity.this, "请选取您的开户银行!",
					Toast.LENGTH_SHORT).show();
		} else if (bankCityView.getText().length() <= 0) {
			Toast.makeText(AddBankActivity.this, "请选取开户行的所在地!",
					Toast.LENGTH_SHORT).show();
		} else if (bankBranchEdit.getText().length() <= 0) {
			Toast.makeText(AddBankActivity.this, "您忘了填写开户行!",
					Toast.LENGTH_SHORT).show();
		} else {
			showPayWordDialog(0);
		}
	}

	@Override
	public void onPayWordCancel(int id) {
		// Dismisses the pay password dialog unless it is hidden; payWordDialog
		// must already exist.
		if (!payWordDialog.isHidden()) {
			payWordDialog.dismiss();
		}
	}

	@Override
	public void onPayWordEntered(int type, String payWord) {
		// payWord holds the entered pay password; type is the type given to showPayWordDialog.
		switch (type) {
			// Type 0 dismisses the dialog before submitting. Type 1 calls deleteBank without
			// dismissing here, and any other type is ignored.
			case 0:
				if (!payWordDialog.isHidden()) {
					payWordDialog.dismiss();
				}
				submitBank(payWord);
				break;
			case 1:
				deleteBank(payWord);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPicked(String bankType) {
		// Filling this view is what lets the bank-type check in validateAndSubmit pass.
		bankTypeView.setText(bankType);
	}

	@Override
	public void onBankSelected(String bankProvinceId, String bankProvinceName,
							   String bankCityId, String bankCityName) {
		provinceId = bankProvinceId;
		cityId = bankCityId;
		// Uses the same two-space format as fillFields; for example, province P and city C display
		// as "P  C".
		bankCityView.setText(bankProvinceName + "  " + bankCityName);
	}

	@Override
	protected void onExitRequested() {
		super.onExitRequested();
		// The null check means a second call, such as from onDestroy after an earlier exit
		// request, does nothing. After this, handler is null for any later API call.
		if (handler != null) {
			handler.removeMessages(45190);
			handler.removeMessages(45192);
			handler.removeMessages(45200);
			handler.removeMessages(40960);
			handler.removeMessages(45055);
			handler = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result for 57346 replaces the user from the returned intent and refills the form,
		// so data must carry "user".
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 57346:
					user = (User) data.getSerializableExtra("user");
					fillForm();
					break;
				default:
					break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			GsonProvider.logMessage("demo", "event canceled!");
			onBackPressed();
		}
	}

	/**
	 * Created in onCreate and passed to every API call here; onExitRequested sets it to null.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideKeyboard();
		setContentView(R.layout.activity_add_bank);
		handler = new AddBankHandler(this);
		// Saved state is checked before the intent, so a user updated by real-name auth survives
		// recreation.
		if (savedInstanceState != null) {
			user = (User) savedInstanceState.getSerializable("user");
		}
		if (user == null) {
			user = (User) getIntent().getSerializableExtra("user");
		}
		bank = (Bank) getIntent().getSerializableExtra("bank");
		initTitleBar();
		// A null or empty real name opens auth instead of the form; the title bar is set up in
		// both cases.
		if (user.getRealName() != null && !user.getRealName().equals("")) {
			fillForm();
		} else {
			openRealNameAuth();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs the same cleanup as an exit request, in case none happened before destruction.
		onExitRequested();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the user is saved; on recreation, bank is read again from the launching intent.
		outState.putSerializable("user", user);
	}
}
