/*
 * Declares an empty public class with no declared members.
 */
package com.galvedex.print.thread;

public class PrintSpool {
}
