package com.salesforce.android.smi.ui.internal.common.domain.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal val String.Companion.EMPTY_STRING get() = ""

/**
 * Takes the first letter of the first and last words, uppercased, and ignores middle words. "  ada
 * b lovelace " gives "AL", "ada" gives "A", and a blank string gives "". Empty pieces from
 * repeated spaces are filtered out first.
 */
internal fun String.initials(): String {
    val strArray = this.trim().split(" ")
    return strArray.filter { word -> word.isNotEmpty() }
        .let { nonBlankWordList ->
            (if (nonBlankWordList.isNotEmpty()) {
                nonBlankWordList.first().first().toString().uppercase()
            } else String.EMPTY_STRING) + (if (nonBlankWordList.size > 1) {
                nonBlankWordList.last().first().toString().uppercase()
            } else String.EMPTY_STRING)
        }
}

/**
 * Method will execute the block of code and wait until at least `interval` milliseconds pass. The
 * method will then return the result of the lambda block.
 */
internal suspend fun <T> minimumWait(
    interval: Long,
    block: suspend () -> T
): T {
    val start = InternalDate.currentTimeMillis()
    val result = block()
    // How long has it been since [start]?
    val duration = InternalDate.currentTimeMillis() - start
    // We don't want to delay a result by a negative number, so we coerce the delay to
    // a minimum of 0 so this will run immediately if the fetch took more then [interval]
    val finalInterval = (interval - duration).coerceIn(0, interval)

    // With interval 500 and a block taking 120 ms this waits 380 ms, and a 700 ms block waits 0.
    // The upper clamp keeps the wait at most [interval] if the clock moves backward and duration
    // goes negative.
    delay(finalInterval)
    return result
}

/**
 * Collection runs in [scope] until it is cancelled. The state holds initialValue until the first
 * emission, and direct writes are overwritten by the next upstream value.
 */
internal fun <T> Flow<T>.mutableStateIn(scope: CoroutineScope, initialValue: T): MutableStateFlow<T> =
    MutableStateFlow(initialValue).also { state -> scope.launch { collect(state) } }
