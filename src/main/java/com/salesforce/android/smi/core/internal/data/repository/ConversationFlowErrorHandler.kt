/*
 * Turns any throwable caught in a single-conversation flow into an emitted Result.Error, so the
 * flow does not end with an exception.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationFlowErrorHandler:
    suspend (FlowCollector<Result<Conversation>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Conversation>>, throwable: Throwable) {
        // The wrapper copies the message and keeps the original throwable as its cause, even when
        // that throwable is not an Exception.
        collector.emit(Result.Error(Exception(throwable.message, throwable)))
    }
}
