/*
 * Prepares Android bitmaps as printer pixel data: scale resizes, toBinary thresholds luminance
 * into one byte per pixel, and toBitPacked packs that result eight pixels per byte, leftmost pixel
 * in the high bit, each row padded to whole bytes.
 */
package com.galvedex.print.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    public static Bitmap scale(Bitmap originalBitmap, int width, int height) {

        if (originalBitmap == null) {
            return null;
        }

        // Equal size returns the input object itself, not a copy, so the caller may get back the
        // same bitmap it passed in.
        if (originalBitmap.getWidth() == width && originalBitmap.getHeight() == height) {
            return originalBitmap;
        }

        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Bitmap output width and height must greater than 1");
        }

        // Factors are independent per axis, so aspect ratio is not kept: 200x100 scaled to 400x400
        // uses 2.0 and 4.0.
        float widthScale = (float) width / originalBitmap.getWidth();
        float heightScale = (float) height / originalBitmap.getHeight();

        Matrix m = new Matrix();
        m.postScale(widthScale, heightScale);

        return Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), m, true);
    }

    public static byte[] toBinary(Bitmap originalBitmap, int threshold, boolean isInverse) {

        if (originalBitmap == null) {
            return null;
        }

        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        byte[] out = new byte[width * height];

        int[] pixels = new int[out.length];

        originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                byte off = (byte) (isInverse ? 1 : 0);
                byte on = (byte) (isInverse ? 0 : 1);
                // Weighted luminance of red, green and blue with alpha ignored; pure red 255 alone
                // gives 76, and values at or above threshold become on, which is 1 unless
                // isInverse.
                int c = (int) (((pixel & 0xff0000) >> 16) * 0.299
                        + ((pixel & 0xff00) >> 8) * 0.587 + (pixel & 0xff) * 0.114);
                byte color = c >= threshold ? on : off;
                out[y * width + x] = color;
            }
        }

        return out;
    }

    public static byte[] toBitPacked(Bitmap originalBitmap, int threshold, boolean isInverse) {

        if (originalBitmap == null) {
            return null;
        }

        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        // Ceiling of width over 8: width 10 gives 2 bytes per row, the second holding 2 pixels and
        // 6 zero bits.
        int byteLen = (width - 1) / 8 + 1;

        byte[] out = new byte[byteLen * height];

        byte[] binary = toBinary(originalBitmap, threshold, isInverse);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < byteLen; x++) {
                byte b = 0;
                for (int i = 0; i < 8; i++) {
                    // Pixel x*8+i lands in bit 7-i; positions past width stay 0, so padding never
                    // reads the next row.
                    if ((x << 3) + i < width) {
                        b |= (binary[y * width + (x << 3) + i] & 0x01) << (7 - i);
                    }
                }
                out[y * byteLen + x] = b;
            }
        }

        return out;
    }
}
