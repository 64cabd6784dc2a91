/*
 * Wraps each incoming conversation list as Result.Success for a collector typed to the general
 * Result. Unlike ConversationsFlowMapCollector, its collector can also accept non-success values.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector

class ConversationsFlowSuccessCollector(
    private val collector: FlowCollector<Result<List<Conversation>>>
) : FlowCollector<List<Conversation>> {
    override suspend fun emit(value: List<Conversation>) {
        collector.emit(Result.Success(value))
    }
}
