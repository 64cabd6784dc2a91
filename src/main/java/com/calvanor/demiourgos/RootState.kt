/*
 * Root check outcomes; their declaration order sets the ordinals sent to JavaScript.
 */
package com.calvanor.demiourgos

enum class RootState {
    YES,
    NO,
    UNSUPPORTED
}
