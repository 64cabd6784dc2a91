/*
 * An empty class that implements Printable and adds no fields or methods.
 */
package com.galvedex.print.core;

public class PrintBuffer implements Printable {
}
