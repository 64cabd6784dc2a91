/*
 * Holds an array of IntPair cells and renders it as text, one numbered row per array slot. Each
 * row shows the pair's index and count, or is left blank where the slot is null.
 */
package com.galvedex.print.matrix;

import java.util.Formatter;

/**
 * The column
 */
public class Column {

    /**
     * The cells
     */
    public IntPair[] cells;

    /**
     * @return the cells
     */
    public final IntPair[] getCells() {
        return cells;
    }

    @Override
    public String toString() {
        // Each row is the slot number padded to three characters, then index|count; for example,
        // slot 2 holding index 5 and count 7 prints "  2:   5|  7".
        final Formatter formatter = new Formatter();
        try {
            int i = 0;
            for (IntPair pair : cells) {
                if (pair == null) {
                    formatter.format("%3d:    |   %n", i++);
                } else {
                    formatter.format("%3d: %3d|%3d%n", i++, pair.getIndex(), pair.getCount());
                }
            }
            return formatter.toString();
        } finally {
            formatter.close();
        }
    }

}
