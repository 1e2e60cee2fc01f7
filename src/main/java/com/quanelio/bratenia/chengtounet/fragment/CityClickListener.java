/*
 * Finishes a pick in the bank city picker. The tapped city row is read from cityList and sent,
 * with the province chosen earlier, to the fragment's listener, and then the dialog is dismissed.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;
import android.widget.AdapterView;

class CityClickListener implements AdapterView.OnItemClickListener {

    final PickBankCityDialogFragment fragment;

    CityClickListener(PickBankCityDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The city's id and name follow the province's to onBankSelected.
        fragment.selectedCityId = "" + fragment.cityList.get(position).getAid();
        fragment.selectedCity = fragment.cityList.get(position).getaName();
        // The province values were stored by ProvinceClickListener; an aid of 12 reaches the
        // listener as "12".
        fragment.listener.onBankSelected(fragment.selectedProvinceId, fragment.selectedProvince,
                fragment.selectedCityId, fragment.selectedCity);
        fragment.dismiss();
    }
}
