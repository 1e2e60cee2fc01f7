/*
 * Each instance builds its own Gson through GsonProvider.createGson, using the yyyy/MM/dd HH:mm:ss
 * date pattern.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.google.gson.Gson;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

public class PushMessageBean {

    private Gson gson;

    public PushMessageBean() {
        gson = GsonProvider.createGson("yyyy/MM/dd HH:mm:ss");
    }
}
