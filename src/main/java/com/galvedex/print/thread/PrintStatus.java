/*
 * Declares a final class whose only member is a public no-argument constructor.
 */
package com.galvedex.print.thread;

public final class PrintStatus {

    public PrintStatus() {
    }

}
