/*
 * Two lambdas render ParticipantChangedEntry for an Add operation, one with the Chatbot role and
 * one with the Agent role, so both role variants can be composed side by side.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import java.util.Date

/**
 * Provides singleton composables for [participantChangedEntry] for preview purposes.
 */
internal object ComposableSingletonsParticipantChangedEntryKt {

    /**
     * The color argument receives Date().time, a Long of current epoch milliseconds, so the value
     * passed changes on every run.
     */
    val lambda1: @Composable () -> Unit = {
        ParticipantChangedEntry(
            color = Date().time,
            name = "John Doe",
            roleType = ParticipantRoleType.Chatbot,
            operation = ParticipantChangedOperation.Add
        )
    }

    val lambda2: @Composable () -> Unit = {
        ParticipantChangedEntry(
            color = Date().time,
            name = "John",
            roleType = ParticipantRoleType.Agent,
            operation = ParticipantChangedOperation.Add
        )
    }
}
