/*
 * Gson TypeToken subclass that captures Account as the parse target and stores the
 * FragmentMainMine passed in.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.Account;

class AccountTypeToken extends TypeToken<Account> {

    FragmentMainMine fragment;

    AccountTypeToken(FragmentMainMine fr) {
        fragment = fr;
    }

}
