/*
 * Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (WeChat open SDK), which no reachable
 * registry serves; WeChat itself is not here. The IWXAPI it makes takes each request (logging
 * it), answers true, and then, as WeChat does after a share, starts the app's
 * <package>.wxapi.WXEntryActivity (on the main thread, when the app declares it) with the
 * answer's extras (_wxapi_command_type 2, errcode 0, the request's transaction).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    /**
     * appId and checkSignature are ignored here; the real SDK keeps the app id and, with
     * checkSignature set, checks WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            Log.d("WXAPI", "registerApp " + appId);
            return true;
        }

        @Override
        public boolean sendReq(final BaseReq req) {
            Log.d("WXAPI", "sendReq " + req.getClass().getName() + " " + req.transaction);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
                    if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                        return;
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("_wxapi_command_type", 2);
                    intent.putExtra("_wxapi_baseresp_errcode", 0);
                    intent.putExtra("_wxapi_baseresp_transaction", req.transaction);
                    context.startActivity(intent);
                }
            });
            return true;
        }
    }
}
