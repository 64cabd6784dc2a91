/*
 * Renders an array of columns as a grid with one row per cell slot. Each row shows columns 0
 * through maxIndex + 1, giving index|count per column, or blanks where the column or its cell is
 * null.
 */
package com.galvedex.print.matrix;

import java.util.Formatter;

public final class Trellis {

    public Column[] columns;

    public int maxIndex;

    @Override
    public String toString() {
        // The row count is taken from columns[0], or from columns[maxIndex + 1] when the first is
        // null. Every printed column needs at least that many cells, or the cell lookup throws
        // ArrayIndexOutOfBoundsException.
        Column aCell = columns[0];
        if (aCell == null)
            aCell = columns[maxIndex + 1];

        final Formatter formatter = new Formatter();
        try {
            for (int i = 0; i < aCell.getCells().length; i++) {
                formatter.format("CW %3d:", i);
                // The columns array must hold at least maxIndex + 2 entries; for example, maxIndex
                // 3 prints columns 0 to 4.
                for (int j = 0; j < maxIndex + 2; j++) {
                    Column column = columns[j];
                    if (column == null) {
                        formatter.format("    |   ");
                        continue;
                    }
                    IntPair pair = column.getCells()[i];
                    if (pair == null) {
                        formatter.format("    |   ");
                        continue;
                    }
                    formatter.format(" %3d|%3d", pair.getIndex(), pair.getCount());
                }
                formatter.format("%n");
            }
            return formatter.toString();
        } finally {
            formatter.close();
        }
    }

}
