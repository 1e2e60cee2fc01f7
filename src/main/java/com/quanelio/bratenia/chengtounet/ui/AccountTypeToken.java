/*
 * Subclasses Gson's TypeToken so that getType() returns Account, which lets Gson parse JSON into
 * that bean. The constructor only stores the turn-in screen.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.Account;

class AccountTypeToken extends TypeToken<Account> {
    final MyWalletCapitalTurnIn turnIn;

    AccountTypeToken(MyWalletCapitalTurnIn turnIn) {
        this.turnIn = turnIn;
    }
}
