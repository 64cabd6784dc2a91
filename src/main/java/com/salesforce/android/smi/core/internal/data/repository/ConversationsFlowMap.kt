/*
 * Wraps a flow of stored conversation lists so that each list reaches collectors as
 * Result.Success, empty lists included. ConversationsFlowBlock forwards this flow with emitAll
 * after its fetch.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationsFlowMap(private val flow: Flow<List<Conversation>>): Flow<Result.Success<List<Conversation>>> {
    override suspend fun collect(collector: FlowCollector<Result.Success<List<Conversation>>>) {
        flow.collect(ConversationsFlowMapCollector(collector))
    }
}
