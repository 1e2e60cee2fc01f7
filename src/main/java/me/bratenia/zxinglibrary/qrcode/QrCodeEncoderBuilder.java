/*
 * Each fluent setter returns the builder itself. build passes the current values to a new
 * QrCodeEncoder, with defaults of black on white, margin 0 and 256x256 pixels, so one builder can
 * make several encoders.
 */
package me.bratenia.zxinglibrary.qrcode;

import android.graphics.Color;

/**
 * Collects size, margin and colours for a QrCodeEncoder.
 */
public class QrCodeEncoderBuilder {
    private int backgroundColor = Color.WHITE;
    private int foregroundColor = Color.BLACK;
    /**
     * Margin is passed as ZXing's MARGIN hint, which counts quiet-zone modules rather than pixels.
     */
    private int margin = 0;
    private int width = 256;
    private int height = 256;

    public QrCodeEncoderBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public QrCodeEncoderBuilder setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
        return this;
    }

    public QrCodeEncoderBuilder setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public QrCodeEncoderBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public QrCodeEncoderBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public QrCodeEncoder build() {
        return new QrCodeEncoder(backgroundColor, foregroundColor, margin, width, height);
    }
}
