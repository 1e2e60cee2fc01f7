/*
 * Toggles transfer type 2 on the turn-in screen. A click when the type is already 2 sets it back
 * to 0 and unchecks principalAndInterestRadio; otherwise the type becomes 2. principalRadio is
 * unchecked on every click.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.view.View;

class TurnInSecondOptionClickListener implements View.OnClickListener {
    final MyWalletCapitalTurnIn turnIn;

    TurnInSecondOptionClickListener(MyWalletCapitalTurnIn turnIn) {
        this.turnIn = turnIn;
    }

    @Override
    public void onClick(View v) {
        if (turnIn.transferType == 2) {
            turnIn.principalAndInterestRadio.setChecked(false);
            turnIn.transferType = 0;
        } else {
            turnIn.transferType = 2;
        }
        turnIn.principalRadio.setChecked(false);
    }
}
