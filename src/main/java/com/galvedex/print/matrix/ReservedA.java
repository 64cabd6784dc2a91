package com.galvedex.print.matrix;

/**
 * A final class that declares no fields or methods.
 */
public final class ReservedA {



}
