/*
 * Stand-in for com.umeng.update.UmengUpdateAgent (Umeng update SDK), which no reachable registry
 * serves; its update server can't be had here. Only the members the app calls. A check compares
 * the app's own versionCode (PackageManager, the context's package) with the latest versionCode
 * that the system property umeng.update.latest gives (its name: umeng.update.latestName, else the
 * code; its log: umeng.update.log). A higher latest answers UpdateStatus.Yes, else (or with no
 * property) UpdateStatus.No; the listener is answered on the main thread. update and forceUpdate
 * check alike. The update dialog only shows the news: nothing can be downloaded here.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UmengUpdateAgent {
    private static final String TAG = "UmengUpdateAgent";

    private static boolean autoPopup = true;
    private static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
        UmengUpdateAgent.autoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        UmengUpdateAgent.listener = listener;
    }

    public static void update(Context context) {
        check(context);
    }

    public static void forceUpdate(Context context) {
        check(context);
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        if (response == null || !response.hasUpdate) {
            return;
        }
        String message = "最新版本：" + response.version;
        if (response.updateLog != null && response.updateLog.length() > 0) {
            message += "\n\n" + response.updateLog;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    private static void check(final Context context) {
        final UpdateResponse response = latestFor(context);
        // Only Yes or No ever come from this stub, while the real agent can also answer NoneWifi
        // or Timeout.
        final int status = response.hasUpdate ? UpdateStatus.Yes : UpdateStatus.No;
        final UmengUpdateListener target = listener;
        final boolean popup = autoPopup;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onUpdateReturned(status, response);
                }
                if (popup && status == UpdateStatus.Yes) {
                    showUpdateDialog(context, response);
                }
            }
        });
    }

    private static UpdateResponse latestFor(Context context) {
        String latest = System.getProperty("umeng.update.latest");
        int own;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            own = info.versionCode;
        } catch (Exception e) {
            Log.w(TAG, "no package info", e);
            return new UpdateResponse(false, null, null);
        }
        int latestCode;
        try {
            latestCode = latest == null ? own : Integer.parseInt(latest.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "umeng.update.latest is not a versionCode: " + latest);
            latestCode = own;
        }
        if (latestCode <= own) {
            return new UpdateResponse(false, null, null);
        }
        return new UpdateResponse(true, System.getProperty("umeng.update.latestName", String.valueOf(latestCode)),
                System.getProperty("umeng.update.log", ""));
    }
}
