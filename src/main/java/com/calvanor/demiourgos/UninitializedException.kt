/*
 * Unchecked exception type that carries no message or cause.
 */
package com.calvanor.demiourgos

class UninitializedException : RuntimeException()
