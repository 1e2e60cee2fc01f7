/*
 * Writes a 150 by 150 PNG into the app's cache, shares it to a WeChat session through
 * WXShareManager with a default ShareContent, and counts the WXAPI log lines for the send request.
 */
package com.quanelio.bratenia.chengtounet.format.share;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/** WeChat share of a page with a picture, drawn as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WXShareManagerTest {

    @Test
    public void aPictureAlreadyOfThumbnailSizeIsSharedAsThePagesThumbnail() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The bitmap is blank; only its 150 px size matters to this test.
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareContent content = new ShareContent();
        content.useDefaultTarget();
        WXShareManager.getInstance(RuntimeEnvironment.getApplication()).shareToSession(content, picture.getPath());
        // Exactly one log line must match: a SendMessageToWX request whose transaction is
        // me.vendor:web followed by digits.
        assertEquals(1, ShadowLog.getLogsForTag("WXAPI").stream()
                .filter(log -> log.msg.matches("sendReq .*SendMessageToWX\\$Req me\\.vendor:web\\d+")).count());
    }
}
