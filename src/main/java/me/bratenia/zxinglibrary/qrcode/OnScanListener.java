package me.bratenia.zxinglibrary.qrcode;

/**
 * Receives the text of a decoded QR code.
 */
public interface OnScanListener {
    /**
     * Implemented by the scan screen; QRCodeActivity holds it as resultCallback.
     */
    void onResult(String result);
}
