/*
 * Holds one GaloisFieldHolder, created when this class is initialised and shared through a public
 * static final field.
 */
package com.galvedex.print.matrix;

import com.galvedex.print.galois.GaloisFieldHolder;

public final class Shared {

    public static final GaloisFieldHolder instance = new GaloisFieldHolder();

}
