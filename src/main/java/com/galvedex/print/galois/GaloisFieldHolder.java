package com.galvedex.print.galois;

/**
 * Holds the default Galois field.
 */
public final class GaloisFieldHolder {
    /**
     * Every holder shares the one GF(929) instance instead of building new tables.
     */
    public final GaloisField field = GaloisField.DEFAULT_FIELD;

}
