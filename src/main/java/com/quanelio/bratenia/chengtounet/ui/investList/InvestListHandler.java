/*
 * Routes messages to InvestListFragment by their what code, through a weak reference so a queued
 * message doesn't keep the fragment alive. Two codes branch on arg1: one arg1 value reloads the
 * list and any other shows msg.obj as an error. Three other codes pass msg.obj to the refresh,
 * next-page or travel result handler. Unknown codes are ignored.
 */
package com.quanelio.bratenia.chengtounet.ui.investList;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class InvestListHandler extends Handler{
    WeakReference<InvestListFragment> fragmentRef;
    public InvestListHandler(InvestListFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }
    @Override
    public void handleMessage(Message msg) {
        InvestListFragment investListFragment = fragmentRef.get();
        if (investListFragment != null) {
            // Every branch that reads msg.obj casts it to String, so senders of these codes must
            // put a String or null there.
            switch (msg.what) {
                case 40960:
                    switch (msg.arg1) {
                        case 45318:
                            investListFragment.reloadList();
                            break;
                        default:
                            investListFragment.showErrorMessage((String) msg.obj);
                            break;
                    }
                    break;
                case 45054:
                    switch (msg.arg1) {
                        case 45318:
                            investListFragment.reloadList();
                            break;
                        default:
                            investListFragment.showErrorMessage((String) msg.obj);
                            break;
                    }
                    break;
                case 45076:
                    investListFragment.handleRefreshResult((String) msg.obj);
                    break;
                case 45077:
                    investListFragment.handleNextPageResult((String) msg.obj);
                    break;
                case 45318:
                    investListFragment.handleTravelResult((String) msg.obj);
                    break;
                default: break;

            }
        }
    }
}
