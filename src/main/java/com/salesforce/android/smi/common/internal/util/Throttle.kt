/*
 * Spaces out the starts of one suspending task. The waiting entry point and the dropping entry
 * point share one last-start time, so each can hold back the other.
 */
package com.salesforce.android.smi.common.internal.util

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the starts of a task at least [interval] milliseconds apart: [execute] waits for its
 * turn, [submit] drops a call that comes too soon.
 */
internal class Throttle<A, R>(private val interval: Long, private val task: suspend (A) -> R) {
    private val mutex = Mutex()

    @Volatile
    private var lastStart = 0L

    /**
     * The task runs while the lock is held, so the next caller waits for it to finish as well as
     * for the interval. For example, with interval 500, last start 1000 and a call at 1200, the
     * call waits 300.
     */
    suspend fun execute(argument: A): R = mutex.withLock {
        val wait = lastStart + interval - System.currentTimeMillis()
        if (wait > 0) delay(wait)
        lastStart = System.currentTimeMillis()
        task(argument)
    }

    fun submit(scope: CoroutineScope, argument: A) {
        val now = System.currentTimeMillis()
        if (now - lastStart < interval) return
        lastStart = now
        scope.launch { task(argument) }
    }

    companion object {
        fun <A, R> create(throttleDelay: Long, task: suspend (A) -> R) = Throttle(throttleDelay, task)

        /**
         * Both overloads erase to the same JVM signature, so this one needs its own JVM name.
         */
        @JvmName("createSubmitting")
        fun <T> create(interval: Long, task: suspend (T) -> Result<Unit>) = Throttle(interval, task)
    }
}
