/*
 * Registers itself for SMS_RECEIVED broadcasts when a callback is set. It joins the parts of each
 * received message into one body, and the same callback both extracts a code from that body and
 * receives the code when it is not empty.
 */
package com.zenbevio.secure.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

/**
 * Listens for incoming SMS from setCallback until unregister, and passes the code its callback
 * extracts from each message body back to that callback.
 */
public class VerifyCodeReceiver extends BroadcastReceiver {
    private final Context context;
    private SmsCodeCallback callback;

    public VerifyCodeReceiver(Context context) {
        this.context = context;
    }

    public void setCallback(SmsCodeCallback callback) {
        this.callback = callback;
        // Registration happens here, so unregister must come after this call; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        context.registerReceiver(this, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder body = new StringBuilder();
        // A long SMS arrives as several parts; appending them in order restores the full text
        // before extraction.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            body.append(message.getMessageBody());
        }
        String code = callback.extractCode(body.toString());
        if (!TextUtils.isEmpty(code)) {
            callback.onCodeReceived(code);
        }
    }
}
