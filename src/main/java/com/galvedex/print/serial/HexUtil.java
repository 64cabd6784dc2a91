/*
 * Formats bytes as uppercase two-digit hex. bytesToHex puts a space after every byte, so {0x12,
 * 0x0a} gives "12 0A ".
 */
package com.galvedex.print.serial;

public class HexUtil {
    public static String toHex(Byte b) {
        return String.format("%02x", b).toUpperCase();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(toHex(b));
            sb.append(" ");
        }
        return sb.toString();
    }
}
