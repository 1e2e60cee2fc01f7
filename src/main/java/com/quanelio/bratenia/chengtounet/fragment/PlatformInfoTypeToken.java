/*
 * Gson TypeToken capturing CTDate as the parse target and storing the given FragmentMainIndexNew4.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.CTDate;

class PlatformInfoTypeToken extends TypeToken<CTDate> {

    FragmentMainIndexNew4 fragment;

    PlatformInfoTypeToken(FragmentMainIndexNew4 fr) {
        fragment = fr;
    }

}
