/*
 * Runs a two-step province-then-city picker inside a dialog. Once the activity exists it creates
 * an AnimationBuilder and a BankCityHandler, wires the list and back-button clicks to helper
 * listener classes that receive this fragment, and then asks the API client for provinces, passing
 * the handler. parseProvinces and parseCities turn JSON text into City lists with Gson.
 * showProvinces and showCities build one inflated row per City and hide the matching progress
 * overlay. Selection fields and pendingRequests are package-visible state shared with those
 * helpers, and the host activity must implement BankSelectListener.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.adapter.ListDataAdapter;
import com.quanelio.bratenia.chengtounet.anim.AnimationBuilder;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.bean.City;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PickBankCityDialogFragment extends DialogFragment implements
    View.OnClickListener {

  /**
   * Set in onCreate from the display metrics, so it holds 0 until then.
   */
  public float density;

  private RelativeLayout progressProvince;
  RelativeLayout progressCity;
  ListView provinceListView;
  private ListView cityListView;
  RelativeLayout cityLayout;
  RelativeLayout provinceShadeLayout;
  RelativeLayout provinceTitleLayout;
  TextView provinceTitleText;
  View backButton;

  private RelativeLayout itemLayout;
  private LayoutInflater inflater;

  private ListDataAdapter<RelativeLayout> provinceAdapter;
  private List<RelativeLayout> provinceItems = new ArrayList<>();
  List<City> provinceList;
  private ListDataAdapter<RelativeLayout> cityAdapter;
  private List<RelativeLayout> cityItems = new ArrayList<>();
  List<City> cityList;
  BankSelectListener listener;
  String selectedProvince;
  String selectedProvinceId;
  String selectedCity;
  String selectedCityId;
  int slideDistance = 0;

  Handler handler;
  AnimationBuilder animator;
  /**
   * Counts city responses still expected; showCities decrements it and rebuilds rows only when it
   * reaches zero.
   */
  int pendingRequests = 0;

  public static PickBankCityDialogFragment newInstance() {
    return new PickBankCityDialogFragment();
  }

  public PickBankCityDialogFragment() {
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    this.inflater = inflater;
    // attachToRoot is false because the DialogFragment adds the returned view to its own window.
    View view = inflater.inflate(com.quanelio.bratenia.chengtounet.R.layout.fragment_pick_bank_city, container, false);

    progressProvince = (RelativeLayout) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.progress_province);
    progressCity = (RelativeLayout) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.progress_city);
    provinceListView = (ListView) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.listView);
    cityListView = (ListView) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.listView_city);
    cityLayout = (RelativeLayout) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.layout_city);
    provinceShadeLayout = (RelativeLayout) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.layout_province_shade);
    provinceTitleLayout = (RelativeLayout) view.findViewById(com.quanelio.bratenia.chengtounet.R.id.layout_province_title);
    // The title text and back button are searched inside provinceTitleLayout, not the root view,
    // so the layout must nest them there.
    provinceTitleText = (TextView) provinceTitleLayout.findViewById(com.quanelio.bratenia.chengtounet.R.id.text);
    backButton = provinceTitleLayout.findViewById(com.quanelio.bratenia.chengtounet.R.id.button_back);

    // At first only the province list shows; the shade and title stay hidden until something makes
    // them visible.
    provinceShadeLayout.setVisibility(View.GONE);
    provinceTitleLayout.setVisibility(View.GONE);

    return view;
  }

  private void setListeners() {
    // Each listener gets this fragment so it can read and update the package-visible selection
    // fields and views.
    provinceListView.setOnItemClickListener(new ProvinceClickListener(this));

    cityListView.setOnItemClickListener(new CityClickListener(this));

    backButton.setOnClickListener(new BackClickListener(this));
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A plain cast: a host that does not implement BankSelectListener makes attaching fail with
    // ClassCastException.
    listener = (BankSelectListener) activity;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Resources are reachable here because onAttach has already run.
    density = getResources().getDisplayMetrics().density;
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;

    // Queued handler messages are dropped so none is handled after the listener is cleared;
    // handler is only created in onActivityCreated, so this relies on that method having run.
    handler.removeMessages(45187);
    handler.removeMessages(45188);
    handler.removeMessages(40960);
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Both need the activity, so they are built here rather than in onCreate.
    animator = new AnimationBuilder(getActivity());
    handler = new BankCityHandler(this);

    setListeners();

    // The request is sent last, so the handler and listeners already exist when a reply arrives.
    ApplicationContext.getInstance().getApiClient().getProvinceList(handler);
  }

  void showProvinces(List<City> provinces) {
    provinceList = provinces;
    // The first call creates and attaches the adapter; later calls give it new rows and notify the
    // ListView.
    if (provinceAdapter == null) {
      provinceAdapter = new ListDataAdapter<>(buildProvinceItems(provinces));
      provinceListView.setAdapter(provinceAdapter);
    } else {
      provinceAdapter.setItems(buildProvinceItems(provinces));
      provinceAdapter.notifyDataSetChanged();
    }
    // The overlay is hidden even when the list is empty or null, which then leaves zero rows.
    progressProvince.setVisibility(View.GONE);
  }

  void parseProvinces(String json) {
    // Null or empty JSON is ignored, so the province progress overlay stays visible.
    if (!TextUtils.isEmpty(json)) {
      // A type token supplies the generic type that Gson cannot read from an erased class.
      Type type = new BankCityTypeToken(this).getType();
      HttpBaseDataArray httpBaseDataArray = GsonProvider.getGson().fromJson(json, type);
      showProvinces(httpBaseDataArray.getData_list());
    }
  }

  /**
   * Cleared first, as in buildCityItems, so a second call replaces the rows and they stay in step
   * with provinceList.
   */
  private List<RelativeLayout> buildProvinceItems(List<City> list) {
    provinceItems.clear();
    if (list != null) {
      for (City data : list) {
        itemLayout = (RelativeLayout) inflater.inflate(
            com.quanelio.bratenia.chengtounet.R.layout.layout_just_title_item, null);
        TextView itemText = (TextView) itemLayout.findViewById(com.quanelio.bratenia.chengtounet.R.id.text);
        itemText.setText(data.getaName());
        provinceItems.add(itemLayout);
      }
    }
    return provinceItems;
  }

  void showCities(List<City> cities) {
    // only the response to the last pending request fills the list
    pendingRequests--;
    // cityList takes every response, even one that does not rebuild rows, so it can differ from
    // the rows on screen until the last one arrives. Example: with 2 pending, the first reply sets
    // cityList and leaves 1; the second leaves 0 and builds rows.
    cityList = cities;
    if (pendingRequests <= 0) {
      // Clamped so an extra reply cannot push the count below zero and block later rebuilds.
      pendingRequests = 0;
      if (cityAdapter == null) {
        cityAdapter = new ListDataAdapter<>(buildCityItems(cities));
        cityListView.setAdapter(cityAdapter);
      } else {
        cityAdapter.setItems(buildCityItems(cities));
        cityAdapter.notifyDataSetChanged();
      }

      progressCity.setVisibility(View.GONE);
    }
  }

  void parseCities(String json) {
    // Empty JSON is skipped without decrementing pendingRequests.
    if (!TextUtils.isEmpty(json)) {
      Type type = new BankCityListTypeToken(this).getType();
      HttpBaseDataArray<City> httpBaseDataArray = GsonProvider.getGson().fromJson(json, type);
      showCities(httpBaseDataArray.getData_list());
    }
  }

  /**
   * Has no body; list clicks go through the listener classes set in setListeners.
   */
  @Override public void onClick(View v) {
  }

  private List<RelativeLayout> buildCityItems(List<City> list) {
    // Rows are rebuilt from scratch so their positions match cityList.
    cityItems.clear();
    if (list != null) {
      for (City data : list) {
        itemLayout = (RelativeLayout) inflater.inflate(
            com.quanelio.bratenia.chengtounet.R.layout.layout_just_title_item, null);
        TextView itemText = (TextView) itemLayout.findViewById(com.quanelio.bratenia.chengtounet.R.id.text);
        itemText.setText(data.getaName());
        cityItems.add(itemLayout);
      }
    }
    return cityItems;
  }

  void showToast(String text) {
    // Uses getActivity(), so it should be called only while the fragment is attached.
    Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
  }
}
