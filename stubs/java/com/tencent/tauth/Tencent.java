/*
 * Stand-in for com.tencent.tauth.Tencent (Tencent QQ open SDK), which no reachable registry
 * serves; QQ itself is not here. Only the members the app calls. A share takes the request
 * (logging its title and target) and answers the listener's onComplete with {"ret":0} on the
 * main thread, as QQ does after a share.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The activity is ignored here, while the real SDK opens QQ from it.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("Qzone", params, listener);
    }

    private void share(String to, Bundle params, final IUiListener listener) {
        Log.d("Tencent", "share to " + to + " (" + appId + "): " + params.getString("title")
                + " " + params.getString("targetUrl"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException e) {
                    // cannot happen for an int value
                }
                listener.onComplete(response);
            }
        });
    }
}
