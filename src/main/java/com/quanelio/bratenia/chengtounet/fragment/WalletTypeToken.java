/*
 * Gson TypeToken capturing Wallet as the parse target and storing the given FragmentMainWallet.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.Wallet;

class WalletTypeToken extends TypeToken<Wallet> {
    FragmentMainWallet fragment;

    WalletTypeToken(FragmentMainWallet fr) {
        fragment = fr;
    }
}
