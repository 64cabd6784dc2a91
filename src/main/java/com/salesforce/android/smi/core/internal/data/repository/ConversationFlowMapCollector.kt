/*
 * Converts each emitted conversation list into exactly one result for the downstream collector.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector

class ConversationFlowMapCollector(
    private val collector: FlowCollector<Result<Conversation>>
) : FlowCollector<List<Conversation>> {
    override suspend fun emit(value: List<Conversation>) {
        // Only the first entry counts. For example, [a, b] emits Success(a), and an empty list
        // emits Result.Empty rather than nothing.
        collector.emit(value.firstOrNull()?.let { Result.Success(it) } ?: Result.Empty)
    }
}
