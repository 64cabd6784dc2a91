/*
 * Stores a row of cells as bytes 0 or 1 with a write cursor; fill writes runs at position, and
 * writing past the array end throws ArrayIndexOutOfBoundsException.
 */
package com.galvedex.print.buffer;

public final class BitBuffer {

    public final byte[] bits;

    public int position;

    public BitBuffer(int len) {
        bits = new byte[len];
        position = 0;
    }

    private void setBit(int i, boolean b) {
        bits[i] = (byte) (b ? 1 : 0);
    }

    public void fill(boolean b, int count) {
        for (int i = 0; i < count; i++) {
            setBit(position++, b);
        }
    }

    /**
     * Repeats each cell hr times, so bits {1,0} with hr 2 gives {1,1,0,0}.
     */
    public byte[] stretch(int hr) {
        byte[] b = new byte[bits.length * hr];
        for (int i = 0; i < b.length; i++) {
            b[i] = bits[i / hr];
        }
        return b;
    }
}
