/*
 * A mutable pair of an index and a count, exposed through public fields and getters. Note that
 * toString prints the count first and the index second.
 */
package com.galvedex.print.matrix;

public final class IntPair {

    public int index;

    public int count;

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    public String toString() {
        return count + "|" + index;
    }


}
