/*
 * A Column with an extra isLeft flag, which is printed on a header line above the inherited cell
 * rows.
 */
package com.galvedex.print.matrix;

public final class LeftColumn extends Column {

    /**
     * Is LeftColumn ?
     */
    public boolean isLeft;

    public String toString() {
        return "IsLeft: " + isLeft + "\n" +
                super.toString();
    }

}
