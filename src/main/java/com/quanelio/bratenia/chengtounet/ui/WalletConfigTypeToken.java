/*
 * Subclasses TypeToken so that Gson parses JSON into a WalletConfig for the turn-in screen.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.WalletConfig;

class WalletConfigTypeToken extends TypeToken<WalletConfig> {
    final MyWalletCapitalTurnIn turnIn;

    WalletConfigTypeToken(MyWalletCapitalTurnIn turnIn) {
        this.turnIn = turnIn;
    }
}
