/*
 * Subclasses Gson's TypeToken with User so getType() gives User for LoginResponseListener's parse.
 */
package com.quanelio.bratenia.chengtounet.network;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.User;

class UserTypeToken extends TypeToken<User> {

    final LoginResponseListener owner;

    UserTypeToken(LoginResponseListener owner) {
        this.owner = owner;
    }
}
