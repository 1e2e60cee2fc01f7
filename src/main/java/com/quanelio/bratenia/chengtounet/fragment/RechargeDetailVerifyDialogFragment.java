/*
 * Shows name, id, card and tel values for the user to check, then reports the user's confirmation.
 * No factory exists here, so the caller must set arguments under the keys "name", "id", "card" and
 * "tel". onCreate reads those arguments, and onCreateView writes them into TextViews once, so
 * later changes to the fields do not reach the screen. Sure dismisses and calls onConfirm on the
 * host's RechargeDetailVerifyListener; cancel only dismisses.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class RechargeDetailVerifyDialogFragment extends DialogFragment implements
    View.OnClickListener {

  /**
   * These "" defaults stay when no arguments are set; a missing key under set arguments gives null
   * instead.
   */
  private String name = "";
  private String id = "";
  private String card = "";
  private String tel = "";
  private RechargeDetailVerifyListener listener;

  public RechargeDetailVerifyDialogFragment() {
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    // Text is filled here, which runs after onCreate, so the argument values are already loaded.
    View view = inflater.inflate(com.quanelio.bratenia.chengtounet.R.layout.fragment_recharge_detail_verify, container, false);

    ((TextView) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.textView_name_)).setText(name);
    ((TextView) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.textView_id_)).setText(id);
    ((TextView) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.textView_card_)).setText(card);
    ((TextView) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.textView_tel_)).setText(tel);

    view.findViewById(com.quanelio.bratenia.chengtounet.R.id.button_cancel).setOnClickListener(this);
    view.findViewById(com.quanelio.bratenia.chengtounet.R.id.button_sure).setOnClickListener(this);

    return view;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host must implement RechargeDetailVerifyListener or attaching throws
      // ClassCastException.
      listener = (RechargeDetailVerifyListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      // Each key is read separately, so any one of them can be absent.
      name = getArguments().getString("name");
      id = getArguments().getString("id");
      card = getArguments().getString("card");
      tel = getArguments().getString("tel");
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
        // The dialog closes before the host is told, and cancel never calls the host.
        dismiss();

        listener.onConfirm();
        break;
      case com.quanelio.bratenia.chengtounet.R.id.button_cancel:
        dismiss();
        break;
    }
  }
}
