/*
 * Shares a ShareContent to a WeChat chat or to the timeline through one lazily created IWXAPI.
 * shareToSession and shareToTimeline only choose the scene, then call sendMessage. sendMessage
 * sends a webpage message with a thumbnail when picturePath names an existing file, and a plain
 * text message otherwise. Both kinds use the content, not the summary, as the description and tag
 * the request with a transaction string carrying the current time.
 */
package com.quanelio.bratenia.chengtounet.format.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXShareManager {
    private IWXAPI wxApi;
    private static WXShareManager instance;

    private WXShareManager(Context context) {
        // The API is created and then registered under the same app id before any request is sent.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * The Context from the first call builds the shared instance, and contexts passed later are
     * ignored.
     */
    public static WXShareManager getInstance(Context context) {
        if (instance == null)
            instance = new WXShareManager(context);
        return instance;
    }

    private void sendMessage(SendMessageToWX.Req req, ShareContent shareContent, String picturePath) {
        if (wxApi != null) {
            String description = shareContent.getDescription();

            // A null or empty path, or a path to a file that does not exist, falls back to a text
            // message.
            if (!TextUtils.isEmpty(picturePath) && GsonProvider.fileExists(picturePath))
                sendWebpage(req, shareContent, picturePath);
            else {
                // The text object carries the description, so an empty content yields an empty
                // text.
                WXTextObject textObj = new WXTextObject(description);
                WXMediaMessage msg = new WXMediaMessage(textObj);
                msg.title = shareContent.getTitle();
                msg.description = description;

                req.message = msg;
                // The transaction combines a type prefix and the current milliseconds. Two sends
                // in the same millisecond get the same id.
                req.transaction = "me.vendor:text"
                        + String.valueOf(System.currentTimeMillis());
                wxApi.sendReq(req);
            }
        }
    }

    private void sendWebpage(SendMessageToWX.Req req, ShareContent shareContent, String localPicturePath) {
        if (wxApi != null) {
            String description = shareContent.getDescription();

            WXWebpageObject webPage = new WXWebpageObject();
            // The link is the content's target URL, which is empty unless it was set, for example
            // by useDefaultTarget.
            webPage.webpageUrl = shareContent.getTargetUrl();
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = shareContent.getTitle();
            msg.description = description;
            //noinspection all
            Bitmap bitmap = BitmapFactory.decodeFile(localPicturePath);
            // A file that is no picture leaves the page without a thumbnail. The original is
            // recycled only after the 150x150 copy exists, unless it already is 150x150 and
            // scaling returned it. compressToPng then recycles the copy.
            if (bitmap != null) {
                // Always scales to 150x150 with filtering, so a non-square picture is stretched.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (thumb != bitmap)
                    bitmap.recycle();
                msg.thumbData = BitmapUtils.compressToPng(thumb, true);
            }
            // The "web" prefix tells these requests apart from the "text" ones sent by
            // sendMessage.
            req.transaction = "me.vendor:web"
                    + String.valueOf(System.currentTimeMillis());
            req.message = msg;
            wxApi.sendReq(req);
        }
    }

    public void shareToSession(ShareContent shareContent, String picturePath) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Only the scene differs from shareToTimeline, and it selects a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        sendMessage(req, shareContent, picturePath);
    }

    public void shareToTimeline(ShareContent shareContent, String picturePath) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timeline scene uses the same text or webpage choice as a chat share.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        sendMessage(req, shareContent, picturePath);
    }
}
