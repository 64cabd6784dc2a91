/*
 * Adapts a flow of conversation lists into a flow of single-conversation results. Each collection
 * passes the downstream collector through ConversationFlowMapCollector, which keeps only the first
 * entry of each list.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationFlowMap(private val flow: Flow<List<Conversation>>): Flow<Result<Conversation>> {
    override suspend fun collect(collector: FlowCollector<Result<Conversation>>) {
        flow.collect(ConversationFlowMapCollector(collector))
    }
}
