/*
 * Tracks which senders currently show a progress or typing indicator and republishes the whole
 * active set on every change. Recent indicator events from the conversation client are merged with
 * inactive models that this class emits itself when a sender's timer runs out. Each model either
 * adds or replaces its sender's entry and restarts that sender's timer, or removes the entry and
 * cancels the timer. The model map and the job table are keyed by sender subject and shared
 * between the map step and the timeout coroutines.
 */
package com.salesforce.android.smi.ui.internal.common.domain

import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.ChatFeedEntry.ProgressIndicatorModel
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toInactive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

internal class ProgressIndicatorManager(
    private val scope: CoroutineScope,
    conversationClient: ConversationClient
) {
    /**
     * Insertion-ordered, so the published list keeps senders in order of first arrival; putting an
     * existing subject again keeps its place.
     */
    private val indicatorModels = linkedMapOf<String, ChatFeedEntry.ProgressIndicatorModel>()
    private val timeoutJobs = hashMapOf<String, Job>()
    private val indicatorFlow = MutableSharedFlow<ChatFeedEntry.ProgressIndicatorModel>()

    /**
     * The flow of the [progressIndicators]. It abstracts the logic of interleaving the entries
     * between the managed by this class (flow-variant of the [indicatorFlow]) and coming from the
     * [ConversationClient.conversationEvents].
     */
    internal val progressIndicators =
        merge(
            conversationClient.conversationEvents.filterIsInstance<CoreEvent.ConversationEvent.ProgressIndicator>()
                .map { coreEvent ->
                    ProgressIndicatorModel(
                        coreEvent.conversationEntry,
                        if (coreEvent.conversationEntry.entryType == ConversationEntryType.TypingStoppedIndicator) {
                            // A typing-stopped entry gives an empty model, which clears that
                            // sender in the map step below.
                            emptyList()
                        } else {
                            listOf(coreEvent.conversationEntry)
                        }
                    )
                }
                .filter { DateUtils.isJustNow(it.timestamp) },

            indicatorFlow
        )
            .map {
                val subject = it.sender.subject

                // Non-empty models keep the sender active; empty ones drop it and stop its timer.
                if (it.isNonEmpty) {
                    it.restartTimeout()
                    indicatorModels.put(subject, it)
                } else {
                    cancelTimeout(subject)
                    indicatorModels.remove(subject)
                }

                // Always clone as the collection of models is cloned and passed further down
                val clonedModels = indicatorModels.toList().map { (_, value) -> value }
                // Each emission pairs the triggering model with a snapshot of every active model.
                ProgressIndicatorModel(it, clonedModels)
            }

    private fun cancelTimeout(subject: String) {
        timeoutJobs[subject]?.cancel()
        timeoutJobs.remove(subject)
    }

    private fun ProgressIndicatorModel.restartTimeout() {
        val subject = sender.subject
        // Cancelling first keeps at most one timer per subject, so each fresh model pushes the
        // expiry back.
        cancelTimeout(subject)
        timeoutJobs[subject] = scope.launch {
            // If it's a typing indicator, 5 seconds work just good!
            delay(if (isTypingIndicator) 5000L else 120000L)
            indicatorFlow.emit(toInactive())
        }
    }

    companion object
}
