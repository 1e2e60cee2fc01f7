/*
 * Stand-in for com.tencent.bugly.crashreport.CrashReport (Tencent Bugly crash reporting), which
 * no reachable registry serves. Only the member the app calls; it only logs (nothing is reported).
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.d("CrashReport", "initCrashReport " + appId + " (stand-in: nothing is reported)");
    }
}
