/*
 * Subclass of PrinterBase with no members beyond those it inherits.
 */
package com.galvedex.print.port;

public class PrinterState extends PrinterBase {

}
