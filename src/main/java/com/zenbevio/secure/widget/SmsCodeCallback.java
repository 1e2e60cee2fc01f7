/*
 * Contract for pulling a code out of a message body and receiving the extracted code.
 */
package com.zenbevio.secure.widget;

public interface SmsCodeCallback {
    void onCodeReceived(String code);

    String extractCode(String body);

}
