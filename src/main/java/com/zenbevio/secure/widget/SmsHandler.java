/*
 * Handles messages from the SMS observer. A what of 10 with a non-empty body sets the owner's text
 * to the extracted code, but only while the field is visible.
 */
package com.zenbevio.secure.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenbevio.secure.util.Utils;

class SmsHandler extends Handler {
    private final SmsCodeEditText owner;

    SmsHandler(SmsCodeEditText owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 10) {
            String body = (String) msg.obj;
            // Unlike SmsCodeBridge, this path replaces any text already in the field.
            if (!Utils.isEmpty(body)
                    && !Utils.isEmpty(this.owner.extractCode(body))
                    && this.owner.getVisibility() == View.VISIBLE) {
                this.owner.setText(this.owner.extractCode(body));
            }
        }
    }
}
