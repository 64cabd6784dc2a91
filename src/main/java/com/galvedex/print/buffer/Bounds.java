/*
 * Mutable holder of four edge values, all starting at zero, readable through the public fields or
 * the getters.
 */
package com.galvedex.print.buffer;

public final class Bounds {
    public int top = 0;
    public int bottom = 0;
    public int left = 0;
    public int right = 0;

    public int getTop() {
        return top;
    }


    public int getBottom() {
        return bottom;
    }


    public int getLeft() {
        return left;
    }


    public int getRight() {
        return right;
    }

}
