/*
 * Declares an empty final class with no fields or methods.
 */
package com.galvedex.print.constants;

public final class ConstantsHolder {
}
