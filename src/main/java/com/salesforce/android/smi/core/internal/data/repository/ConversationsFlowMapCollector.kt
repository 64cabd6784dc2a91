/*
 * Passes each list downstream as Result.Success without any empty-list or first-entry handling. An
 * empty list therefore arrives as Success of an empty list.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationsFlowMapCollector(private val collector: FlowCollector<Result.Success<List<Conversation>>>): FlowCollector<List<Conversation>> {
    override suspend fun emit(value: List<Conversation>) {
        collector.emit(Result.Success(value))
    }
}
