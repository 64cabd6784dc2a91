/*
 * Callback that UsbReadThread invokes with a flag, received bytes and a payload.
 */
package com.galvedex.print.reader;

public interface ReadCallback {
    void onRead(boolean reset_state,byte[] bytes, byte[] payload);
}
