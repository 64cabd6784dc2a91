/*
 * An interface that declares no methods; CommandSender implements it.
 */
package com.galvedex.print.core;

public interface Commandable {
}
