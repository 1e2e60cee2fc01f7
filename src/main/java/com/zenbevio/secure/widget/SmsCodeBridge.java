/*
 * Connects an SmsCodeEditText to SmsCodeCallback. Extraction is delegated to the field. A received
 * code is written only while the field is blank, so typed input is kept.
 */
package com.zenbevio.secure.widget;

import android.text.TextUtils;

class SmsCodeBridge implements SmsCodeCallback {
    private final SmsCodeEditText owner;

    SmsCodeBridge(SmsCodeEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onCodeReceived(String code) {
        if (TextUtils.isEmpty(this.owner.getText().toString().trim())) {
            this.owner.setText(code);
        }
    }

    @Override
    public String extractCode(String body) {
        return this.owner.extractCode(body);
    }
}
