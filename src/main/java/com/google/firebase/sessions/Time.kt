/*
 * Millisecond timestamp: us and seconds default from ms, and equality, hashing and subtraction use
 * only ms, so Time(1500) has us 1500000 and seconds 1.
 */
package com.google.firebase.sessions

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

@Serializable
class Time(
    val ms: Long,
    val us: Long = 1000 * ms,
    val seconds: Long = ms / 1000,
) {
    operator fun minus(other: Time): Duration {
        // Negative when this time is earlier than other.
        val diff = ms - other.ms
        return diff.toDuration(DurationUnit.MILLISECONDS)
    }

    override fun equals(other: Any?): Boolean {
        return (other as? Time)?.ms == ms        
    }

    override fun hashCode(): Int {
        return ms.hashCode()
    }

    override fun toString(): String {
        return "Time(ms=$ms)"
    }
}
