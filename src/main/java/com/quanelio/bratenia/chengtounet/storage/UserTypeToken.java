/*
 * Subclasses TypeToken so getType() gives User, the type SessionCache.getUser parses the stored
 * JSON into.
 */
package com.quanelio.bratenia.chengtounet.storage;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.User;

class UserTypeToken extends TypeToken<User> {
    final SessionCache sessionCache;

    UserTypeToken(SessionCache sessionCache) {
        this.sessionCache = sessionCache;
    }
}
