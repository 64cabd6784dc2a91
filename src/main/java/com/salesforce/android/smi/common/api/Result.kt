/*
 * Models an operation outcome as exactly one of four sealed states; the three without a payload
 * use Nothing as their type, so they fit every Result<R>.
 */
package com.salesforce.android.smi.common.api

/**
 * A generic class that holds a value with its loading status.
 */
sealed class Result<out R> {
    internal data class Success<out T>(val data: T) : Result<T>()
    internal data class Error(val exception: Exception) : Result<Nothing>()
    internal object Empty : Result<Nothing>()
    internal object Loading : Result<Nothing>()

    /**
     * The when covers every sealed subtype, so it needs no else branch.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is Empty -> "Empty"
            is Loading -> "Loading"
        }
    }
}
