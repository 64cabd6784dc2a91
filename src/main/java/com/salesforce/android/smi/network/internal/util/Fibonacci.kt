package com.salesforce.android.smi.network.internal.util

/** The n-th Fibonacci number, counting from fibonacci(0) = 0. */
internal fun fibonacci(n: Int): Long {
    var current = 0L
    var next = 1L
    repeat(n) {
        val sum = current + next
        current = next
        next = sum
    }
    return current
}
