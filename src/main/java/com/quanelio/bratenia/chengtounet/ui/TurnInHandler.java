/*
 * Feeds network results into the wallet turn-in screen. The account, residue and config responses
 * and the turn-in success each pass obj as a String to their method, and one code redirects to
 * login. The screen is held weakly, and unknown codes are ignored.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class TurnInHandler extends Handler {

    WeakReference<MyWalletCapitalTurnIn> turnInRef;

    public TurnInHandler(MyWalletCapitalTurnIn turnIn) {
        turnInRef = new WeakReference<>(turnIn);
    }

    @Override
    public void handleMessage(Message msg) {
        MyWalletCapitalTurnIn turnIn = turnInRef.get();
        if (turnIn == null) {
            return;
        }
        switch (msg.what) {
            case 40960:
                // On failure the submitting state is cleared first. The same String message is
                // then both shown as a short toast and passed to showError.
                turnIn.hideSubmitting();
                Toast.makeText(turnIn, (String) msg.obj, Toast.LENGTH_SHORT).show();
                turnIn.showError((String) msg.obj);
                break;
            case 45055:
                turnIn.redirectToLogin();
                break;
            case 45125:
                turnIn.onAccountResponse((String) msg.obj);
                break;
            case 45317:
                turnIn.onResidueResponse((String) msg.obj);
                break;
            case 45314:
                turnIn.onConfigResponse((String) msg.obj);
                break;
            case 45206:
                turnIn.onTurnInSuccess((String) msg.obj);
                break;
        }
    }
}
