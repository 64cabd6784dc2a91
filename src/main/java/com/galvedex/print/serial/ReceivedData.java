package com.galvedex.print.serial;

import java.util.Arrays;

/**
 * One reply read from a serial port: the read buffer and the count of bytes that are current in it.
 */
public class ReceivedData {
    public final String portName;
    public final byte[] buffer;
    public final int size;

    public ReceivedData(String portName, byte[] buffer, int size) {
        this.portName = portName;
        this.buffer = buffer;
        this.size = size;
    }

    public byte[] getBytes() {
        return Arrays.copyOf(buffer, size);
    }
}
