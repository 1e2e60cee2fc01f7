/*
 * Holds fixed colours, margin and size. encode turns text into a BitMatrix, using UTF-8 and the
 * margin as hints, then copies it row by row into an ARGB pixel array: set cells get the
 * foreground colour and the rest the background.
 */
package me.bratenia.zxinglibrary.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes text into a QR code Bitmap with ZXing's QRCodeWriter; made by QrCodeEncoderBuilder.
 */
public class QrCodeEncoder {
    private final int backgroundColor;
    private final int foregroundColor;
    private final int margin;
    private final int width;
    private final int height;

    QrCodeEncoder(int backgroundColor, int foregroundColor, int margin, int width, int height) {
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
        this.margin = margin;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns null when the text cannot be encoded.
     */
    public Bitmap encode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            // The writer scales to the requested size, but the matrix can be larger when the code
            // needs more modules, so the bitmap takes the matrix's own dimensions.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major index: cell (x, y) goes to y*w + x, e.g. (3,2) in a 256-wide matrix is
                // index 515.
                pixels[y * w + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
