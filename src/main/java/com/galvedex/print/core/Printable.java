/*
 * An interface with no methods, implemented by EscPrinter, PrintBuffer and PrintJob.
 */
package com.galvedex.print.core;

public interface Printable {}
