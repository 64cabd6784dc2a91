package com.galvedex.print.galois;

/**
 * A finite field GF(size) built from a generator.
 */
public final class GaloisField {

    /** GF(929) with generator 3 */
    public static final GaloisField DEFAULT_FIELD = new GaloisField(929, 3);

    public final int size;
    public final int[] expTable;
    public final int[] logTable;
    public final Polynomial zero;
    public final Polynomial one;

    /**
     * Create a representation of GF(size) using the given generator.
     *
     * @param size the size of the field
     * @param primitive the generator of the field
     */
    public GaloisField(int size, int primitive) {
        this.size = size;
        this.expTable = new int[size];
        this.logTable = new int[size];

        // expTable[i] is primitive^i mod size; for GF(929) with 3 it starts 1, 3, 9, 27, 81, 243,
        // 729, 329 (2187 mod 929).
        int valueX = 1;
        for (int index = 0; index < size; index++) {
            this.expTable[index] = valueX;
            valueX *= primitive;
            valueX %= size;
        }

        // Stops before size - 1 because for a prime size that entry is 1 again and would overwrite
        // logTable[1] = 0; logTable[0] stays 0, as zero has no logarithm.
        for (int index = 0; index < size - 1; index++) {
            this.logTable[this.expTable[index]] = index;
        }

        this.zero = new Polynomial(this, new int[] {0});
        this.one = new Polynomial(this, new int[] {1});
    }

}
