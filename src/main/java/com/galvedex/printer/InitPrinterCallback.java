/*
 * Signals whether printer initialization succeeded or failed, without further details.
 */
package com.galvedex.printer;

public interface InitPrinterCallback {
    void onInitFailure();

    void onInitSuccess();
}
