package com.salesforce.android.smi.network.internal.api

import com.salesforce.android.smi.network.internal.util.fibonacci

/**
 * Fibonacci back-off works as follows:
 *
 * fibonacci number of seconds to wait between attempts => 0 1 1 2 3 5 8 13 21 34 55 ...
 * with a minimum delay of one second.
 *
 *
 * Make sure to reset count everytime
 * a connection is "successful" with the server
 *
 * If max iteration is set to -1, backoff will continuously be calculated.
 */
internal data class FibonacciBackoff(private val maxRetry: Int, private val ceiling: Int) {
    /**
     * count is not a constructor property, so it is left out of equals, hashCode and toString, and
     * copy() starts again at 0.
     */
    private var count = 0
    /**
     * Caps the index at ceiling so the delay stops growing once count reaches it.
     */
    private val clampedCount: Int get() = if (count < ceiling) count else ceiling

    /**
     * Gets the delay in milliseconds since previous
     * iteration
     */
    fun delay(): Long {
        // The result is in milliseconds. Anything under one second, such as a zero result, is
        // raised to 1000.
        return (fibonacci(clampedCount) * 1000L).coerceAtLeast(1000L)
    }

    /**
     * Gets the current iteration.
     * First iteration starts with index 0
     */
    fun nextCount(): Int {
        // Returns the value before incrementing, so the first call returns 0.
        return count++
    }

    /** Set the back off count to 0  */
    fun reset(): FibonacciBackoff {
        count = 0
        return this@FibonacciBackoff
    }

    fun canRetry(): Boolean {
        // A maxRetry of -1 means no limit. For example, maxRetry 3 allows retries while count is
        // 0, 1 or 2.
        return this.maxRetry == -1 || count < this.maxRetry
    }
}
