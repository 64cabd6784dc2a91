/*
 * Holds a shared zero-length BarcodeResult array as a constant, in a final class implementing
 * BarcodeEncoder and BarcodeWriterCallback with no other members.
 */
package com.galvedex.print.pdf417;

import com.galvedex.print.barcode.BarcodeEncoder;
import com.galvedex.print.barcode.BarcodeResult;
import com.galvedex.print.callback.BarcodeWriterCallback;

public final class PdfEmptyHolder implements BarcodeEncoder , BarcodeWriterCallback {
    public static final BarcodeResult[] EMPTY_RESULTS = new BarcodeResult[0];
}
