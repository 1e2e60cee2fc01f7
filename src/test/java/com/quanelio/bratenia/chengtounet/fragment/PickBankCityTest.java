/*
 * Opens AddBankActivity with a logged-in user, opens its city picker dialog, and waits for the
 * province list to fill with three rows. It then asks ApiClient for the provinces again with the
 * picker's own handler, so a second answer arrives, and checks that the list still holds three
 * rows and that its last row shows the name from the new list.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import static com.quanelio.bratenia.chengtounet.Screens.click;
import static com.quanelio.bratenia.chengtounet.Screens.dialog;
import static com.quanelio.bratenia.chengtounet.Screens.open;
import static com.quanelio.bratenia.chengtounet.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.bean.City;
import com.quanelio.bratenia.chengtounet.ui.AddBankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * AddBankActivity's city picker (PickBankCityDialogFragment) and the answers its handler gets.
 */
@RunWith(RobolectricTestRunner.class)
public class PickBankCityTest {

    @Test
    public void aSecondProvinceAnswerReplacesTheRows() {
        StubServer.start();
        // The activity takes its user from the user extra, here the one StoredUser.logIn returns.
        AddBankActivity add = open(AddBankActivity.class, new Intent().putExtra("user", StoredUser.logIn()));
        click(add, R.id.layout_add_bank_in_city);
        ListView provinces = (ListView) dialog(add, "PickBankCityDialogFragment").findViewById(R.id.listView);
        StubServer.waitUntil(() -> provinces.getCount() == 3);
        PickBankCityDialogFragment picker = (PickBankCityDialogFragment) add.getSupportFragmentManager()
                .findFragmentByTag("PickBankCityDialogFragment");
        // The list reference is kept rather than its contents, so the wait below ends only when
        // the handler assigns a different list object.
        List<City> first = picker.provinceList;
        ApplicationContext.getInstance().getApiClient().getProvinceList(picker.handler);
        StubServer.waitUntil(() -> picker.provinceList != first);
        assertEquals(3, provinces.getCount());
        // Row 2 is drawn fresh from the adapter, so its text reflects the current provinceList
        // rather than the first answer.
        assertEquals(picker.provinceList.get(2).getaName(), text(provinces.getAdapter().getView(2, null, provinces), R.id.text));
    }
}
