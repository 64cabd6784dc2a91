/*
 * Abstract base giving printers a name, address and status, starting as empty strings and zero,
 * plus one static registry shared by all subclasses.
 */
package com.galvedex.print.port;

import java.util.Vector;

public abstract class PrinterBase {

    public String name;
    public String address;
    public int status;

    public static final Vector registry = new Vector();

    public PrinterBase() {
        this.name = "";
        this.address = "";
        this.status = 0;
    }

}
