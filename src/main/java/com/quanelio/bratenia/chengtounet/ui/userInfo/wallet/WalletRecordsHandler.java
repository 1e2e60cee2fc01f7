/*
 * Routes API reply messages to the wallet records fragment. List JSON goes to reloadData or
 * appendData by message code, and the other handled codes show an error, one with a fixed text
 * instead of msg.obj.
 */
package com.quanelio.bratenia.chengtounet.ui.userInfo.wallet;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WalletRecordsHandler extends Handler {
    /**
     * Weak, so a pending reply does not keep a destroyed fragment alive; handleMessage returns
     * early once the reference is cleared.
     */
    WeakReference<WalletRecordsFragment> fragmentRef;

    public WalletRecordsHandler(WalletRecordsFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        WalletRecordsFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // Codes not listed here are ignored.
        switch (msg.what) {
            case 45312://刷新结果
                fragment.reloadData((String) msg.obj);
                break;
            case 45054://没有下一页
                fragment.showError("没有更多数据了！");
                break;
            case 45313://下一页结果
                fragment.appendData((String) msg.obj);
                break;
            case 45055:
                fragment.showError((String) msg.obj);
                break;
            case 40960:
                fragment.showError((String) msg.obj);
                break;
        }
    }
}
