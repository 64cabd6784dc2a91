package com.salesforce.android.smi.common.api

/** The value of a Success, else null. */
internal val <T> Result<T>.data: T?
    get() = (this as? Result.Success)?.data

/** Maps the value of a Success; the other results pass through. */
internal inline fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(data))
    is Result.Error -> this
    is Result.Empty -> this
    is Result.Loading -> this
}
