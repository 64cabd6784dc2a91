/*
 * Declares an empty final class with no fields or methods.
 */
package com.galvedex.print.pdf417;

public final class PdfHelper {

}
