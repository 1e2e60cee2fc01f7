/*
 * Shows a fixed list of seventeen bank type names in a dialog. In onActivityCreated, which runs
 * after onCreateView has found the ListView, it builds one row per bankTypes entry and attaches
 * PickBankTypeItemClickListener, which receives this fragment. The host must implement
 * CityPickCallback, which is held in listener from attach to detach.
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

import java.util.ArrayList;
import java.util.List;

public class PickBankTypeDialogFragment extends DialogFragment implements
    View.OnClickListener {

  /**
   * Package-visible static names. On the first build, row i shows bankTypes[i], so a clicked
   * position can index into this array.
   */
  static final String[] bankTypes = {"中国工商银行", "中国农业银行", "招商银行", "中国建设银行", "交通银行", "中国邮政", "广发银行", "兴业银行",
      "中国银行", "中国民生银行", "华夏银行", "中信银行", "平安银行", "光大银行", "上海银行", "浦发银行", "北京银行"};

  private ListView typeListView;
  private RelativeLayout itemLayout;
  private LayoutInflater inflater;

  private ListDataAdapter<RelativeLayout> typeAdapter;
  private List<RelativeLayout> typeItems = new ArrayList<>();
  /**
   * Set in onAttach and cleared in onDetach.
   */
  CityPickCallback listener;

  public static PickBankTypeDialogFragment newInstance() {
    return new PickBankTypeDialogFragment();
  }

  public PickBankTypeDialogFragment() {
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    this.inflater = inflater;
    View view = inflater.inflate(com.quanelio.bratenia.chengtounet.R.layout.fragment_pick_bank_type, container, false);
    typeListView = (ListView) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.listView);

    return view;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A host missing CityPickCallback fails here with a ClassCastException that names the
      // activity.
      listener = (CityPickCallback) activity;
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

    // Rows exist before the click listener is attached.
    showTypes();
    setListeners();
  }

  private void showTypes() {
    // The first call creates and attaches the adapter; later calls reuse it and notify the
    // ListView.
    if (typeAdapter == null) {
      typeAdapter = new ListDataAdapter<>(buildTypeItems());
      typeListView.setAdapter(typeAdapter);
    } else {
      typeAdapter.setItems(buildTypeItems());
      typeAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Has no body; row clicks go through PickBankTypeItemClickListener.
   */
  @Override public void onClick(View v) {
  }

  private List<RelativeLayout> buildTypeItems() {
    // Loop order keeps row positions in step with array indexes.
    for (int i = 0; i < bankTypes.length; i++) {
      itemLayout = (RelativeLayout) inflater.inflate(
          com.quanelio.bratenia.chengtounet.R.layout.layout_just_title_item, null);
      TextView itemText = (TextView) itemLayout.findViewById(com.quanelio.bratenia.chengtounet.R.id.text);
      itemText.setText(bankTypes[i]);
      // Rows are added to typeItems, and the method returns that same list.
      typeItems.add(itemLayout);
    }
    return typeItems;
  }

  private void setListeners() {
    typeListView.setOnItemClickListener(new PickBankTypeItemClickListener(this));
  }
}
