/*
 * Keeps one static RequestQueue; init must run before addToRequestQueue, since the queue is null
 * until then, and a second init replaces the queue without stopping the old one.
 */
package com.quanelio.bratenia.chengtounet.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's single Volley request queue; ApiClient calls init once.
 */
public class RequestManager {

    private static RequestQueue requestQueue;

    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static void addToRequestQueue(Request<?> request) {
        requestQueue.add(request);
    }
}
