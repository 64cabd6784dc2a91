/*
 * Provides one shared zero-length BarcodeElement array for callers that need an empty result.
 */
package com.galvedex.print.util2;

import com.galvedex.print.barcode.BarcodeEncoder;
import com.galvedex.print.barcode.BarcodeElement;

public final class EmptyArrays implements BarcodeEncoder {
    public static final BarcodeElement[] EMPTY = new BarcodeElement[0];

}
