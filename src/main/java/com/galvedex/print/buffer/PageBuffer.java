/*
 * Holds count BitBuffers and a cursor index starting at -1, so advance must be called before
 * current. render stacks the buffers into rows in reverse order, repeating each one rowCount times
 * and stretching it by hr.
 */
package com.galvedex.print.buffer;

import java.lang.reflect.Array;

public final class PageBuffer {

    public final int rowLength;
    public final int count;
    public final BitBuffer[] buffers;
    public int index;

    public PageBuffer(int count, int widthMax) {

        buffers = new BitBuffer[count];
        for (int i = 0; i < count; i++) {
            buffers[i] = new BitBuffer((widthMax + 4) * 17 + 1);
        }

        rowLength = widthMax * 17;
        this.count = count;

        index = -1;
    }

    public BitBuffer current() {
        return buffers[index];
    }

    public byte[][] render(int hr, int rowCount) {
        int rc = rowCount * count;
        int rl = rowLength * hr;
        byte[][] b = (byte[][]) Array.newInstance(byte.class, rc, rl);
        for (int i = 0; i < rc; i++) {
            // With count 2 and rowCount 3, rows 5 to 3 come from buffer 0 and rows 2 to 0 from
            // buffer 1, each a new array from stretch.
            b[rc - i - 1] = buffers[i / rowCount].stretch(hr);
        }
        return b;
    }

    public void advance() {
        index += 1;
    }
}
