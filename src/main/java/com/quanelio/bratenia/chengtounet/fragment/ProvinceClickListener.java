/*
 * Starts the city step of the bank city picker when a province row is tapped. The province is
 * stored, a title and a shade are placed over the tapped row, the city layout slides in while the
 * province list slides out, and the cities of that province are requested with the fragment's
 * handler as the receiver.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;

class ProvinceClickListener implements AdapterView.OnItemClickListener {

    final PickBankCityDialogFragment fragment;

    ProvinceClickListener(PickBankCityDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list stays disabled until BackClickListener enables it again, so a second tap cannot
        // start another slide.
        fragment.provinceListView.setEnabled(false);

        // The province's id and name are kept for onBankSelected.
        fragment.selectedProvinceId = "" + fragment.provinceList.get(position).getAid();
        fragment.selectedProvince = fragment.provinceList.get(position).getaName();
        // With a list 720 wide, the city layout starts at x 720 and slides to 0 while the list
        // moves to -720; BackClickListener reuses this width.
        fragment.slideDistance = fragment.provinceListView.getWidth();

        fragment.provinceTitleLayout.setVisibility(View.VISIBLE);
        fragment.provinceShadeLayout.setVisibility(View.VISIBLE);
        fragment.provinceTitleLayout.setX(0);
        fragment.provinceShadeLayout.setX(0);
        fragment.backButton.setVisibility(View.VISIBLE);
        fragment.provinceTitleText.setText(fragment.selectedProvince);

        fragment.cityLayout.setVisibility(View.VISIBLE);
        fragment.cityLayout.setX(fragment.slideDistance);
        long duration = 300;
        // For the top row, at y 0, the title has no distance to travel, so duration is 0 instead
        // of 300.
        if (view.getY() == 0) {
            duration = 0;
        }

        fragment.provinceShadeLayout.setY(view.getY());
        fragment.animator.animateFloat(fragment.provinceTitleLayout, 0, duration, view.getY(), 0).start();

        fragment.animator.animateProperty(fragment.cityLayout, duration, 200, fragment.slideDistance, 0).start();
        fragment.animator.animateProperty(fragment.provinceListView, duration, 200, 0, -fragment.slideDistance).start();
        fragment.animator.animateProperty(fragment.provinceShadeLayout, duration, 200, 0, -fragment.slideDistance).start();
        fragment.animator.animateProperty(fragment.provinceTitleText, duration, 200, 0, fragment.getResources().getDimension(R.dimen.view_icon_size)).start();

        // pendingRequests goes up by one and the city spinner is shown before the request; the
        // answer comes back through fragment.handler.
        fragment.pendingRequests++;
        fragment.progressCity.setVisibility(View.VISIBLE);
        ApplicationContext.getInstance().getApiClient().getCityList(fragment.handler, "" + fragment.provinceList.get(position).getAid());
    }
}
