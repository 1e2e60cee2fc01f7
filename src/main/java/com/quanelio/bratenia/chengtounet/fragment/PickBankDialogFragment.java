/*
 * Shows a list of bank entries, each row holding the bank type and a formatted number on two
 * lines. After the activity is created the fragment calls requestBanks on the host, which must
 * implement PickBankCallback. The host replies through setBanks, which stores the list, builds the
 * rows and attaches PickBankItemClickListener with this fragment. Because onCreateView runs first,
 * bankListView already exists when setBanks arrives, even if the host calls it at once.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.adapter.ListDataAdapter;
import com.quanelio.bratenia.chengtounet.bean.Bank;

import java.util.ArrayList;
import java.util.List;

public class PickBankDialogFragment extends DialogFragment {

  private ListView bankListView;

  private RelativeLayout itemLayout;
  private LayoutInflater inflater;

  private List<RelativeLayout> bankItems = new ArrayList<>();
  private ListDataAdapter<RelativeLayout> bankAdapter;
  List<Bank> banks;
  /**
   * Holds the host activity from onAttach until onDetach.
   */
  PickBankCallback listener;

  public static PickBankDialogFragment newInstance() {
    return new PickBankDialogFragment();
  }

  public PickBankDialogFragment() {
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    this.inflater = inflater;
    View view = inflater.inflate(com.quanelio.bratenia.chengtounet.R.layout.fragment_pick_bank_card, container, false);
    bankListView = (ListView) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.listView);

    return view;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      listener = (PickBankCallback) activity;
    } catch (ClassCastException e) {
      // Rethrown with the activity's toString() in the message.
      throw new ClassCastException(
          activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {

    }
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The host must answer by calling setBanks; no rows appear until it does.
    listener.requestBanks();
  }

  public void setBanks(List<Bank> banks) {
    // Kept in a package-visible field alongside the rows.
    this.banks = banks;
    showBanks(banks);

    // Runs on every setBanks call, and each call replaces the previous item-click listener.
    setListeners();
  }

  private void setListeners() {
    bankListView.setOnItemClickListener(new PickBankItemClickListener(this));
  }

  private void showBanks(List<Bank> banks) {
    // The first call creates the adapter; later calls pass it the row list and notify the
    // ListView.
    if (bankAdapter == null) {
      bankAdapter = new ListDataAdapter<>(buildBankItems(banks));
      bankListView.setAdapter(bankAdapter);
    } else {
      bankAdapter.setItems(buildBankItems(banks));
      bankAdapter.notifyDataSetChanged();
    }
  }

  private List<RelativeLayout> buildBankItems(List<Bank> list) {
    // list must be non-null. Each call adds rows to bankItems and returns that same list object.
    for (Bank data : list) {
      itemLayout =
          (RelativeLayout) inflater.inflate(com.quanelio.bratenia.chengtounet.R.layout.layout_just_title_item, null);
      TextView itemText = (TextView) itemLayout.findViewById(com.quanelio.bratenia.chengtounet.R.id.text);
      // Two text lines in one TextView, split by "\n".
      itemText.setText(data.getBankTypeString() + "\n" + data.getBankNumFormatString());
      bankItems.add(itemLayout);
    }
    return bankItems;
  }
}
