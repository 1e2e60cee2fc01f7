/*
 * Undoes a province pick in the bank city picker when back is pressed: the shade is hidden, the
 * province list can be tapped again, the city list is emptied and four slide animations run.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.bean.City;

import java.util.ArrayList;

class BackClickListener implements View.OnClickListener {

    final PickBankCityDialogFragment fragment;

    BackClickListener(PickBankCityDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.provinceShadeLayout.setVisibility(View.GONE);
        fragment.provinceListView.setEnabled(true);
        // Empties the city list, so the last province's cities are not left behind.
        fragment.showCities(new ArrayList<City>());

        // These use the slideDistance that ProvinceClickListener stored and run its moves in
        // reverse: the province list comes back from -slideDistance to 0, while the city layout
        // and the title move out toward slideDistance.
        fragment.animator.animateProperty(fragment.provinceTitleLayout, 0, 300, 0, fragment.slideDistance).start();
        fragment.animator.animateProperty(fragment.provinceTitleText, 0, 200, fragment.getResources().getDimension(R.dimen.view_icon_size), 0).start();
        fragment.animator.animateProperty(fragment.cityLayout, 0, 300, 0, fragment.slideDistance).start();
        fragment.animator.animateProperty(fragment.provinceListView, 0, 300, -fragment.slideDistance, 0).start();

    }
}
