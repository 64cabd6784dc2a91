/*
 * An interface that declares no methods and so places no requirements on implementers.
 */
package com.galvedex.print.core;

public interface Sendable {}
