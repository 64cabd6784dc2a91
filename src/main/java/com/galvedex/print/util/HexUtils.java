/*
 * Formats bytes as uppercase hexadecimal, two characters per byte with the high nibble first; null
 * or empty input gives an empty string.
 */
package com.galvedex.print.util;

public class HexUtils {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public static final char[] HEX_DIGITS_ALT = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {

        if (bytes == null || bytes.length == 0) {
            return "";
        }

        char[] out = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, so -1 becomes FF.
            int a = bytes[i] & 0xFF;
            out[2 * i] = HEX_DIGITS[a >>> 4];
            out[2 * i + 1] = HEX_DIGITS[a & 0x0F];
        }

        return new String(out);
    }
}
