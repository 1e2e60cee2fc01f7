/*
 * Wraps one lazily created Tencent SDK instance to share a ShareContent to QQ or Qzone. Both share
 * methods copy the content's title, summary, target URL and app name, plus a local picture path,
 * into a Bundle and pass it to the SDK with the caller's listener. The QQ path sends one image URL
 * string and the Qzone path sends the list form.
 */
package com.quanelio.bratenia.chengtounet.format.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQShareManager {
    private Tencent tencent;
    private static QQShareManager instance;

    private QQShareManager(Context context) {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    /**
     * The Context from the first call builds the shared instance, and contexts passed later are
     * ignored.
     */
    public static QQShareManager getInstance(Context context) {
        if (instance == null)
            instance = new QQShareManager(context);
        return instance;
    }

    public void shareToQq(Activity activity, IUiListener shareListener, ShareContent shareContent,
                          String picturePath) {
        // If the SDK instance is null, nothing is sent and the listener is never called.
        if (tencent != null) {
            Bundle params = new Bundle();
            // req_type and cflag are fixed numbers. The QQ path sends cflag 2 and the Qzone path
            // sends cflag 1.
            params.putInt("req_type", 1);
            params.putString("title",
                    shareContent.getTitle());
            params.putString("summary",
                    shareContent.getSummary());
            // Sent as a single string, which is empty unless setImageUrl was called.
            params.putString("imageUrl", shareContent.getImageUrl());
            params.putString("imageLocalUrl", picturePath);
            params.putString("targetUrl",
                    shareContent.getTargetUrl());
            params.putString("appName",
                    shareContent.getAppName());
            params.putInt("cflag", 2);
            tencent.shareToQQ(activity, params, shareListener);
        }
    }

    public void shareToQzone(Activity activity, IUiListener shareListener, ShareContent shareContent,
                             String picturePath) {
        if (tencent != null) {
            Bundle params = new Bundle();
            // Uses the same request type as shareToQq, so only the image field and cflag differ
            // between the two.
            params.putInt("req_type", 1);
            params.putString("title",
                    shareContent.getTitle());
            params.putString("summary",
                    shareContent.getSummary());
            // The set image URL as a list; null when the content has none.
            params.putStringArrayList("imageUrl", shareContent.getImageUrls());
            params.putString("imageLocalUrl", picturePath);
            params.putString("targetUrl",
                    shareContent.getTargetUrl());
            params.putString("appName",
                    shareContent.getAppName());
            params.putInt("cflag", 1);
            tencent.shareToQzone(activity, params, shareListener);
        }
    }
}
