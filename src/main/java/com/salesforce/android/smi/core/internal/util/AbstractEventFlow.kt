package com.salesforce.android.smi.core.internal.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Base class used by EventFlow implementations responsible for dispatching events for a particular
 * flow type.
 *
 * @param T The Event type being dispatched
 */
internal abstract class AbstractEventFlow<T>(
    replay: Int = 1,
    bufferOverflow: BufferOverflow = BufferOverflow.DROP_OLDEST,
) {
    /**
     * Replay 1 lets late subscribers receive the latest event. DROP_OLDEST makes tryEmit discard
     * the oldest entry instead of suspending, so publish does not block.
     */
    private val mutableEvents = MutableSharedFlow<T>(replay, onBufferOverflow = bufferOverflow)
    val events: SharedFlow<T> = mutableEvents.asSharedFlow()

    // Publish an Event T to EventFlow consumers
    fun publish(event: T) = mutableEvents.tryEmit(event)
}
