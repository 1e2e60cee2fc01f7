/*
 * Asks the user for a six-character validation code for a recharge. newInstance stores an amount
 * and a boolean flag as arguments, and onCreate reads them back. onCreateView shows the amount in
 * the tips text and finds the code input. Sure hands the code to the host's RechargeResultListener
 * only when it is exactly six characters long; otherwise the dialog stays open with no message.
 * Cancel only dismisses.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class RechargeVerifyDialogFragment extends DialogFragment implements
    View.OnClickListener {

  private TextView getCodeButton;
  private EditText codeInput;

  private String amount = "";
  private RechargeResultListener listener;
  /**
   * Read from the "flag" argument and false without arguments.
   */
  private boolean isFlagged = false;

  public static RechargeVerifyDialogFragment newInstance(String amount,
                                                         boolean isFlagged) {
    RechargeVerifyDialogFragment fragment =
        new RechargeVerifyDialogFragment();
    Bundle args = new Bundle();
    // The keys "amount" and "flag" must match the ones read in onCreate.
    args.putString("amount", amount);
    args.putBoolean("flag", isFlagged);

    fragment.setArguments(args);
    return fragment;
  }

  public RechargeVerifyDialogFragment() {
  }

  @Override public View onCreateView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
    // onCreate has already run, so amount holds the argument value when the tips text is built.
    View view = inflater.inflate(com.quanelio.bratenia.chengtounet.R.layout.fragment_recharge_verify, container,
        false);

    ((TextView) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.textView_tips)).setText("TIPS:--> " + amount);

    getCodeButton =
        (TextView) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.button_get_validation_code);
    codeInput =
        (EditText) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.editText_validation_code);

    view.findViewById(com.quanelio.bratenia.chengtounet.R.id.button_cancel).setOnClickListener(this);
    view.findViewById(com.quanelio.bratenia.chengtounet.R.id.button_sure).setOnClickListener(this);

    return view;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A host missing RechargeResultListener fails here with a ClassCastException.
      listener = (RechargeResultListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      // This is null if arguments exist without an "amount" key; the tips text then ends in
      // "null".
      amount = getArguments().getString("amount");
      isFlagged = getArguments().getBoolean("flag");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case com.quanelio.bratenia.chengtounet.R.id.button_sure:
        // codeInput is found in onCreateView, so this holds once the view exists.
        if (codeInput != null) {
          String code = codeInput.getText().toString();
          // the validation code must have exactly six characters
          if (!TextUtils.isEmpty(code) && code.length() == 6) {
            // The dialog closes before the code is passed on. For example, "12345" is ignored and
            // the dialog stays open, while "123456" is sent.
            dismiss();
            listener.onCodeEntered(code);
          }
        }
        break;
      case com.quanelio.bratenia.chengtounet.R.id.button_cancel:
        dismiss();
        break;
    }
  }

  @Override public void onResume() {
    super.onResume();

    if (!isFlagged) {
    }
  }
}
