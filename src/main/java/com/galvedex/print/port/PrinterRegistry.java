/*
 * Subclass of PrinterBase adding its own static entries Vector, apart from the inherited registry.
 */
package com.galvedex.print.port;

import java.util.Vector;

public class PrinterRegistry extends PrinterBase {
    public static Vector entries = new Vector();
}
