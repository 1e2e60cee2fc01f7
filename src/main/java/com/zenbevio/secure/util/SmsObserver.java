/*
 * On any change to the SMS store, queries the inbox ordered by date descending and sends only the
 * body of the newest message to the handler. The same handler is given to the superclass, so
 * onChange runs on that handler's thread.
 */
package com.zenbevio.secure.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * On a change of the SMS store, posts the newest inbox message body to the handler as what 10.
 */
public class SmsObserver extends ContentObserver {
    private final Context context;
    private final Handler handler;

    public SmsObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read, and an empty inbox sends nothing. Each change
                // notification sends again, so one message can be delivered more than once.
                handler.obtainMessage(10, cursor.getString(0)).sendToTarget();
            }
        } catch (SecurityException e) {
            // Without SMS read permission the query throws; the error is printed and nothing is
            // sent.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the permission failure, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
