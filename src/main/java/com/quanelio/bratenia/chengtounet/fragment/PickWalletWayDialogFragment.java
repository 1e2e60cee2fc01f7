/*
 * Lets the user pick a wallet way with radio buttons and confirm it. WalletWayCheckedListener,
 * attached in onActivityCreated, receives this fragment and so can update the package-visible
 * selectedWay. The confirm button dismisses the dialog and passes selectedWay to the host, which
 * must implement PickWalletWayListener.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class PickWalletWayDialogFragment extends DialogFragment implements
    View.OnClickListener {

  private RadioGroup wayGroup;

  private PickWalletWayListener listener;
  /**
   * Starts at -1. Confirm sends whatever value is here, so -1 reaches the host if nothing has
   * changed it.
   */
  int selectedWay = -1;

  public PickWalletWayDialogFragment() {
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    View view = inflater.inflate(com.quanelio.bratenia.chengtounet.R.layout.fragment_pick_wallet_way, container, false);
    // The confirm button is the only view whose clicks reach onClick.
    view.findViewById(com.quanelio.bratenia.chengtounet.R.id.button_sure).setOnClickListener(this);
    wayGroup = (RadioGroup) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.radioGroup_wallet_way);
    return view;
  }

  /**
   * The host must implement PickWalletWayListener or attaching throws ClassCastException.
   */
  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      listener = (PickWalletWayListener) activity;
    } catch (ClassCastException e) {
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

    setListeners();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case com.quanelio.bratenia.chengtounet.R.id.button_sure:
        // The dialog is dismissed first, then the host gets the value.
        dismiss();

        listener.onWaySelected(selectedWay);
        break;
    }
  }

  private void setListeners() {
    // Set after onCreateView, so wayGroup is non-null here.
    wayGroup.setOnCheckedChangeListener(new WalletWayCheckedListener(this));
  }
}
