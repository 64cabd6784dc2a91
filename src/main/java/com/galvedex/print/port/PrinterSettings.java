/*
 * Subclass of PrinterBase that adds nothing to the inherited fields.
 */
package com.galvedex.print.port;

public class PrinterSettings extends PrinterBase {

}
