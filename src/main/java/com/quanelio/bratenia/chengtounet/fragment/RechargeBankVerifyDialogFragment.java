/*
 * Confirms a recharge amount and lets the user choose a bank from a spinner. newInstance stores
 * the amount and a list of bank names as arguments, and onCreate reads them back.
 * onActivityCreated shows the formatted amount, turns the list into bankNames, defaults
 * selectedBank to the first name and wires the spinner. Confirm dismisses the dialog and reports
 * selectedIndex to the host's BankSelectListener2; cancel only dismisses.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.util.ArrayList;

public class RechargeBankVerifyDialogFragment extends DialogFragment implements
    View.OnClickListener {

  private TextView amountText;
  private Spinner spinner;
  private ArrayList<String> dataList;

  private String amount = "";
  /**
   * 0 matches the spinner's first row, so confirming without touching the spinner reports index 0.
   */
  int selectedIndex = 0;
  String selectedBank;
  BankSelectListener2 listener;
  String[] bankNames;

  public static RechargeBankVerifyDialogFragment newInstance(String amount,
                                                             ArrayList<String> list) {
    RechargeBankVerifyDialogFragment fragment =
        new RechargeBankVerifyDialogFragment();
    Bundle args = new Bundle();
    // The keys "amount" and "data" must match those read in onCreate.
    args.putString("amount", amount);
    args.putStringArrayList("data", list);

    fragment.setArguments(args);
    return fragment;
  }

  public RechargeBankVerifyDialogFragment() {
  }

  @Override public View onCreateView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(com.quanelio.bratenia.chengtounet.R.layout.fragment_recharge_bank_verify, container,
        false);

    amountText =
        (TextView) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.textView_recharge_amount);
    spinner = (Spinner) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.spinner);

    view.findViewById(com.quanelio.bratenia.chengtounet.R.id.button_cancel).setOnClickListener(this);
    view.findViewById(com.quanelio.bratenia.chengtounet.R.id.button_sure).setOnClickListener(this);

    return view;
  }

  private void setupSpinner() {
    ArrayAdapter<String> dataAdapter =
        new ArrayAdapter<>(getActivity(), com.quanelio.bratenia.chengtounet.R.layout.simple_spinner_item, bankNames);
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(dataAdapter);
    // The listener receives this fragment, so it can update selectedIndex and selectedBank.
    spinner.setOnItemSelectedListener(new BankSpinnerSelectedListener(this));
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      listener = (BankSelectListener2) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without arguments, amount stays "" and dataList stays null.
    if (getArguments() != null) {
      amount = getArguments().getString("amount");
      dataList = getArguments().getStringArrayList("data");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // amount must be in a form MoneyFormatter.formatPlain accepts.
    amountText.setText(MoneyFormatter.formatPlain(amount));
    // dataList must be non-null and hold at least one name, since index 0 is read on the next
    // line.
    bankNames = dataList.toArray(new String[dataList.size()]);
    selectedBank = bankNames[0];

    setupSpinner();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case com.quanelio.bratenia.chengtounet.R.id.button_cancel:
        dismiss();
        break;
      case com.quanelio.bratenia.chengtounet.R.id.button_sure:
        dismiss();
        // spinner is set in onCreateView, so this is true once the view exists.
        if (spinner != null) {
          listener.onBankIndexSelected(selectedIndex);
        }
        break;
    }
  }

  @Override public void onResume() {
    super.onResume();

  }
}
