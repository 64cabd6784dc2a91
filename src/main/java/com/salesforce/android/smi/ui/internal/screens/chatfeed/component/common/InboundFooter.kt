/*
 * Draws the caption row under an inbound message. The row holds a sender name, a separator string
 * and the formatted time, laid out left to right. InboundFooter formats the timestamp through
 * DateUtils and passes each piece to the private FooterText. All three segments therefore share
 * the same subheader colour and small body text style.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.common.domain.extensions.applyIfVisible
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * A single text segment of the [InboundFooter], ie. the name, the separator or the timestamp.
 */
@Composable
private fun FooterText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.branding.common.cardSubheaderText,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Takes the sender name and a raw timestamp as a Long. The visible flag goes only to
 * applyIfVisible, together with the start padding of the large icon size plus medium padding.
 */
@VisibleForTesting
@Composable
fun InboundFooter(
    name: String,
    timestamp: Long,
    visible: Boolean = true
) {
    // The time is formatted once, so the text on screen and the accessibility description below
    // carry the same string.
    val time = DateUtils.formatTime(timestamp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .applyIfVisible(visible) {
                // offsets the footer by the icon width plus padding
                Modifier.padding(start = SMIDimens.Icon.large + SMIDimens.Padding.medium)
            }
            .semantics(mergeDescendants = false) {
                // Screen readers get the time as this row's description. With mergeDescendants set
                // to false, the child texts are not folded into this node.
                contentDescription = time
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            space = SMIDimens.Padding.small,
            alignment = Alignment.Start
        )
    ) {
        // The order is fixed as name, separator, then time. Each gap is SMIDimens.Padding.small,
        // and the segments are packed to the start.
        FooterText(name)
        FooterText(stringResource(R.string.smi_misc_separator))
        FooterText(time)
    }
}

@Preview
@Composable
private fun InboundFooterPreview() {
    SMITheme {
    }
}
