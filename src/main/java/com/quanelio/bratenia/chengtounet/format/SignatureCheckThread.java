/*
 * Runs the signature check on its own thread and sends the outcome as a message to the Handler it
 * was given.
 */
package com.quanelio.bratenia.chengtounet.format;

import android.os.Handler;
import android.os.Message;

final class SignatureCheckThread extends Thread {
    final Handler handler;

    SignatureCheckThread(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        boolean tampered = GsonProvider.isSignatureTampered();
        // The message code is 65294. arg1 and arg2 are both 101 when the signature matches and
        // both 0 otherwise.
        Message message = handler.obtainMessage(65294,
                tampered ? 0 : 101, !tampered ? 101 : 0);
        message.sendToTarget();
    }
}
