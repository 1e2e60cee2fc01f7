/*
 * Bitmap helpers: decoding a raw resource or a file, compositing a small centered overlay onto a
 * base image, and saving a bitmap to a path on a BitmapSaveThread.
 */
package com.quanelio.bratenia.chengtounet.format;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    public static Bitmap decodeRawResource(Context context, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        InputStream ins = context.getResources().openRawResource(resId);
        // The finally block closes the resource stream even when decoding throws.
        try {
            return BitmapFactory.decodeStream(ins, null, opts);
        } finally {
            try {
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap overlayBitmap(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = null;
        // A null or zero-size base gives null. A null or zero-size overlay returns the base object
        // itself, unchanged.
        if (bmp1 == null)
            return null;
        if (bmp2 == null)
            return bmp1;
        int bmp1Width = bmp1.getWidth();
        int bmp1Height = bmp1.getHeight();

        int bmp2Width = bmp2.getWidth();
        int bmp2Height = bmp2.getHeight();
        if(bmp1Width==0||bmp1Height==0)
            return null;
        if(bmp2Width==0||bmp2Height==0)
            return bmp1;
        // Scales the overlay to one fifth of the base width and keeps its aspect ratio. A 1000x800
        // base with a 400x400 overlay gives 0.5, so the overlay is drawn 200x200.
        float ratioWIdth = bmp1Width*1.f/5/bmp2Width;
        bmOverlay = Bitmap
                .createBitmap(bmp1Width, bmp1Height, Bitmap.Config.ARGB_8888);
        // From here the overlay is recycled whether or not drawing succeeds; the base is never
        // recycled.
        try {
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(bmp1, 0, 0, null);

            // Scaling about the base's center while drawing the overlay at the centered offset
            // keeps the overlay's center on the base's center after scaling.
            canvas.scale(ratioWIdth, ratioWIdth, bmp1Width / 2, bmp1Height / 2);
            canvas.drawBitmap(bmp2, (bmp1Width - bmp2Width) / 2, (bmp1Height - bmp2Height) / 2,
                    null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            bmOverlay = null;
        }finally { bmp2.recycle();
        }

        return bmOverlay;
    }

    public static Bitmap decodeFile(String file) {
        return BitmapFactory.decodeFile(file);
    }

    public static void saveBitmap(Handler handler, Bitmap bitmap, String savePath) {
        File file = new File(savePath);
        GsonProvider.logMessage("demo", "savePath:" + savePath);
        // Returns at once; the write happens on the new thread, and success is signalled through
        // the handler.
        BitmapSaveThread saveThread = new BitmapSaveThread(file, bitmap, handler);
        saveThread.start();
    }
}
