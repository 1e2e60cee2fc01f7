/*
 * Encodes a Bitmap as PNG bytes and can recycle it once the encoding is done.
 */
package com.quanelio.bratenia.chengtounet.format.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * PNG is lossless, so the quality value 100 has no effect. With needRecycle set, the bitmap is
     * recycled after compression and must not be used afterwards.
     */
    public static byte[] compressToPng(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
