/*
 * Subclasses TypeToken so that Gson parses JSON into a WalletResidue for the turn-in screen.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.WalletResidue;

class WalletResidueTypeToken extends TypeToken<WalletResidue> {
    final MyWalletCapitalTurnIn turnIn;

    WalletResidueTypeToken(MyWalletCapitalTurnIn turnIn) {
        this.turnIn = turnIn;
    }
}
