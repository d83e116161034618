/*
 * Turns text into a black-on-white QR code bitmap, optionally with a logo in the middle. The text
 * is encoded by ZXing into a module matrix, the matrix is copied pixel by pixel into an ARGB
 * bitmap, and the logo, if any, is then drawn over the centre of that bitmap.
 */
package cn.com.renvara.ysdj.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class CodeCreator {

    /**
     * A black-on-white QR code of content (UTF-8), width x height pixels. With a logo the code uses
     * the highest error correction and the logo is drawn in the middle at a fifth of the code's
     * width. Null when the content cannot be encoded.
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        // Empty text or a size of zero or less gives null before any encoding is tried.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // Level H lets the code still decode with more of it hidden, which the centred logo needs;
        // without a logo the lighter level M keeps the modules larger.
        hints.put(EncodeHintType.ERROR_CORRECTION,
                logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Log.e("CodeCreator", "cannot encode QR code", e);
            return null;
        }
        // The bitmap takes the matrix's own size, which can differ from the width and height asked
        // for.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Pixels are stored row by row, so the module at (x, y) sits at index y * w + x.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            int logoW = w / 5;
            // The logo keeps its aspect ratio: a 500-pixel code gives logoW 100, and a 200x100
            // logo then gets logoH 50, placed at left 200, top 225.
            int logoH = logoW * logo.getHeight() / logo.getWidth();
            int left = (w - logoW) / 2;
            int top = (h - logoH) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        }
        return bitmap;
    }
}
