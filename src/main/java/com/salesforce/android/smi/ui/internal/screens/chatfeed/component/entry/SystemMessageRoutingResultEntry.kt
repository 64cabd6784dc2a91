/*
 * Chooses how a routing-result system message is drawn from its failure type and whether it has
 * secondary text. Nothing is drawn when the text is null or the type is not listed. Plain
 * transfers become a line inside a page break, while titled results and failed, errored or
 * cancelled routings go to SystemMessageTextEntry. Two previews pass sample entries through the
 * same function.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.ui.internal.common.domain.extensions.SMIStringResource
import com.salesforce.android.smi.ui.internal.common.domain.extensions.text
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageBreak
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun SystemMessageRoutingResultEntry(
    text: SMIStringResource?,
    failureType: RoutingFailureType
) {
    text?.let {
        when(failureType) {
            RoutingFailureType.None,
            RoutingFailureType.Unknown -> {
                // With no secondary text the message is a bare transfer notice; otherwise the
                // secondary text becomes the title.
                if (it.secondaryText == null) {
                    TransferRequestedEntry(text = it.primaryText)
                } else {
                    SystemMessageTextEntry(text = it.primaryText, title = it.secondaryText)
                }
            }
            // Failures show only the primary text, and the secondary text is dropped.
            RoutingFailureType.SubmissionError,
            RoutingFailureType.RoutingError,
            RoutingFailureType.Cancelled -> SystemMessageTextEntry(text = it.primaryText)
            else -> {}
        }
    }
}

// region Previews

@Composable
private fun SystemMessageRoutingResultTransferEntryPreview() {
    val entry = PreviewTestData.transferEntry
    // The cast and the !! below throw if the sample entry is not a routing result or has no text.
    val routingFailureType = (entry.payload as EntryPayload.RoutingResultPayload).failureType
    SMITheme {
        SystemMessageRoutingResultEntry(
            text = entry.text!!,
            failureType = routingFailureType
        )
    }
}

@Composable
private fun SystemMessageRoutingResultEntryPreview() {
    val entry = PreviewTestData.routingEntry
    val routingFailureType = (entry.payload as EntryPayload.RoutingResultPayload).failureType
    SMITheme {
        SystemMessageRoutingResultEntry(
            text = entry.text!!,
            failureType = routingFailureType
        )
    }
}

// endregion Previews

// region Internal
@Composable
private fun TransferRequestedEntry(
    text: String,
) {
    PageBreak {
        // Alpha is forced to 1, so the themed color is drawn fully opaque whatever alpha it
        // carries.
        Text(
            text = text,
            color = MaterialTheme.branding.common.cardSubheaderText.copy(alpha = 1f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
// endregion Internal
