/*
 * Turns a failure in the conversation paging flow into a Result.Error emitted on the caller's
 * collector.
 */
package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles errors in the Conversation paging flow
 */
internal class PagedConversationsErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Result<PagingData<Conversation>>>, error: Throwable) {
        // Wrapping in a new Exception keeps the original throwable as the cause, even when it is
        // not an Exception itself.
        collector.emit(Result.Error(Exception(error.message, error)))
    }
}
