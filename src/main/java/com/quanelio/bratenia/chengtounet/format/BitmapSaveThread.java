/*
 * Background thread that writes a Bitmap to a new file as PNG. On success it sends an empty
 * message with what code 8196 to the handler.
 */
package com.quanelio.bratenia.chengtounet.format;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class BitmapSaveThread extends Thread {
    private final File file;
    private final Bitmap bitmap;
    private final Handler handler;

    BitmapSaveThread(File file, Bitmap bitmap, Handler handler) {
        this.file = file;
        this.bitmap = bitmap;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        FileOutputStream fos = null;
        try {
            // An existing file is left untouched: the thread returns without writing or sending a
            // message, though the finally block still recycles the bitmap.
            if (!file.createNewFile()) {
                return;
            }

            fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            handler.sendEmptyMessage(8196);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled on every path, so callers must not draw it after starting the
            // thread.
            bitmap.recycle();
            // Closes the stream also when writing failed; a second close does nothing.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
