/*
 * Subclasses TypeToken so that Gson parses JSON into a SafeStatus for the security center.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.SafeStatus;

class SafeStatusTypeToken extends TypeToken<SafeStatus> {
    final UserAccountSecureCenter center;

    SafeStatusTypeToken(UserAccountSecureCenter center) {
        this.center = center;
    }
}
