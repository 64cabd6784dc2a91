/*
 * An empty class that implements Commandable and adds no fields or methods.
 */
package com.galvedex.print.core;

public class CommandSender implements Commandable {
}
