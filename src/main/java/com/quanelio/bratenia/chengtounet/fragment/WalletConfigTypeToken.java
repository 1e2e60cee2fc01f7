/*
 * Gson TypeToken capturing WalletConfig as the parse target and storing the given
 * FragmentMainWallet.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.WalletConfig;

class WalletConfigTypeToken extends TypeToken<WalletConfig>{

    FragmentMainWallet fragment;

    WalletConfigTypeToken(FragmentMainWallet fr) {
        fragment = fr;
    }
}
