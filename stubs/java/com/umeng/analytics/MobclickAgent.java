/*
 * Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics), which no reachable registry
 * serves. Only the members the app calls; they only log (nothing is sent).
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.v(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.v(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String pageName) {
        Log.v(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.v(TAG, "onPageEnd " + pageName);
    }
}
