package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reports the chosen province and city, then closes the dialog.
 */
class CityClickListener implements AdapterView.OnItemClickListener {

    final PickBankCityDialogFragment fragment;

    CityClickListener(PickBankCityDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same swap as for provinces: the aid goes in the name field and the aName in the code
        // field.
        fragment.selectedCityName = "" + fragment.cityList.get(position).getAid();
        fragment.selectedCityCode = fragment.cityList.get(position).getaName();
        fragment.listener.onBankSelected(fragment.selectedProvinceName, fragment.selectedProvinceCode,
                fragment.selectedCityName, fragment.selectedCityCode);
        fragment.dismiss();
    }
}
