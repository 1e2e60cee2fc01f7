package com.quanelio.bratenia.chengtounet.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Weak reference handler for the province and city answers; answers that come after the picker
 * has been closed are dropped.
 */
class BankCityHandler extends Handler {

    WeakReference<PickBankCityDialogFragment> fragmentRef;

    public BankCityHandler(PickBankCityDialogFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        PickBankCityDialogFragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        switch (msg.what) {
            case 40960:
                // On failure msg.obj must be a String, which is shown as a toast.
                fragment.showToast((String) msg.obj);
                break;
            case 45187:
                fragment.parseProvinces((String) msg.obj);
                break;
            case 45188:
                fragment.parseCities((String) msg.obj);
                break;
        }
    }
}
