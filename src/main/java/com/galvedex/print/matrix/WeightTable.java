/*
 * Builds, once when the class loads, eight run lengths for each entry of
 * PDF417Common.SYMBOL_TABLE, each divided by 17. Runs of equal bits are read from the lowest bit
 * upwards and stored from slot 7 backwards.
 */
package com.galvedex.print.matrix;

import com.google.zxing.pdf417.PDF417Common;

/**
 * Lengths of the eight bit runs of each pattern, divided by 17.
 */
public final class WeightTable {

    public static final float[][] weights;

    static {
        int len = PDF417Common.SYMBOL_TABLE.length;
        weights = new float[len][8];
        for (int k = 0; k < PDF417Common.SYMBOL_TABLE.length; k++) {
            int value = PDF417Common.SYMBOL_TABLE[k];
            int last = value & 1;
            for (int i = 0; i < 8; i++) {
                float count = 0f;
                while (true) {
                    // This loop counts consecutive low bits equal to last, shifting each one out.
                    // For example, low bits 111 then 00 give a first run of 3, stored as 3/17 in
                    // slot 7, and a second run of 2 in slot 6.
                    int bit = value & 1;
                    if (bit == last) {
                        count++;
                        value = value >> 1;
                    } else {
                        break;
                    }
                }
                int offset = 7 - i;
                weights[k][offset] = count / 17f;
                // The bit that ended the run becomes the bit the next run must match.
                last = value & 1;
            }
        }
    }

}
