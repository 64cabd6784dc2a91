/*
 * Turns any throwable caught in a conversation-list flow into an emitted Result.Error, so
 * collectors receive the failure as a value rather than as an exception.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationsFlowErrorHandler:
    suspend (FlowCollector<Result<List<Conversation>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<List<Conversation>>>, throwable: Throwable) {
        collector.emit(Result.Error(Exception(throwable.message, throwable)))
    }
}
