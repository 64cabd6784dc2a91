/*
 * Renders the footer under an outbound chat entry: a status icon, a status label, a separator and
 * the send time, laid out in one row aligned to the end. OutboundFooter resolves a label and
 * painter pair once through statusResources, which hands Error and PreconditionFailedError
 * statuses to errorResources. That same pair is passed to FooterIcon and FooterText, so the icon's
 * test tag, the visible label and the row's content description all use one string. Colour and
 * font weight come from status extension properties: Error renders bold in the theme's error
 * colour, and every other status uses the card subheader colour.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus.Delivered
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus.Error
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus.PreconditionFailedError
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus.Read
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus.Sending
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus.Sent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError.ExpectationFailedError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError.FileSizeLimitError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError.UnsupportedFileTypeError
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.common.domain.extensions.applyIfVisible
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun OutboundFooter(
    status: ConversationEntryStatus,
    timestamp: Long,
    error: NetworkError?,
    visible: Boolean = true,
) {
    // statusResources reads string resources and theme icons, so it must be called during
    // composition, as it is here.
    val resources = statusResources(status, error)
    val timeText = DateUtils.formatTime(timestamp)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .applyIfVisible(visible) {
                // When visible, the row's height is set to IntrinsicSize.Max, so it takes the
                // height of its tallest child.
                Modifier.height(IntrinsicSize.Max)
            }
            .semantics(mergeDescendants = false) {
                // The row gives one combined description for the whole footer. For example, a
                // label "Sent" and a time text "10:42" would read "Sent - 10:42".
                contentDescription = "${resources.first} - $timeText"
                // A polite live region lets accessibility services announce status changes, such
                // as Sending turning into Read, without interrupting speech already in progress.
                liveRegion = LiveRegionMode.Polite
            },
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.small, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FooterIcon(resources, status)

        // Only the label gets a weight, and with fill set to false. A long error message can
        // therefore shrink or wrap, while the separator and time keep their natural width.
        FooterText(Modifier.weight(1f, fill = false), resources.first, status)

        FooterText(status = status, text = stringResource(id = R.string.smi_misc_separator))

        FooterText(status = status, text = timeText)
    }
}

@Composable
private fun statusResources(status: ConversationEntryStatus, error: NetworkError?): Pair<String, Painter> = when (status) {
    // Both error statuses take their text from the NetworkError. A null error reaches
    // errorResources' else branch and shows the generic error string.
    Error, PreconditionFailedError -> error.errorResources
    Sending -> stringResource(R.string.smi_delivery_status_sending) to MaterialTheme.icons.statusSending
    Sent -> stringResource(R.string.smi_delivery_status_sent) to MaterialTheme.icons.statusSent
    Delivered -> stringResource(R.string.smi_delivery_status_delivered) to MaterialTheme.icons.statusSent
    Read -> stringResource(R.string.smi_delivery_status_read) to MaterialTheme.icons.statusRead
}

/**
 * The receiver is nullable, and null falls to the else branch. For FileSizeLimitError with a limit
 * of 5, the format argument is "5" joined directly to the megabyte unit string, with no space.
 * Every branch is paired with the same error icon.
 */
private val NetworkError?.errorResources: Pair<String, Painter>
    @Composable get() = when (this) {
        is FileSizeLimitError -> stringResource(
            R.string.smi_file_size_exceeded,
            "$fileSizeLimit${stringResource(R.string.smi_file_size_megabyte)}",
        )
        is NetworkError.PreconditionFailedError -> stringResource(id = R.string.smi_delivery_status_error_unsupportedMediaType)
        is UnsupportedFileTypeError -> stringResource(R.string.smi_file_format_unsupported)
        is ExpectationFailedError -> stringResource(R.string.smi_delivery_status_error_additional_information_required)
        else -> stringResource(R.string.smi_delivery_status_error)
    } to MaterialTheme.icons.error

@Composable
private fun FooterIcon(resources: Pair<String, Painter>, status: ConversationEntryStatus) {
    // Only the Error status gets the circular background. PreconditionFailedError still shows the
    // error icon, but with no background and the normal tint.
    val isError = status == Error

    Icon(
        painter = resources.second,
        contentDescription = null,
        modifier = (if (isError) Modifier.background(
            color = status.color,
            shape = CircleShape,
        ) else Modifier).semantics(mergeDescendants = false) {
            // Tagging with the label text lets tests find the icon by the status string it shows.
            testTag = resources.first
        },
        tint = (
            if (isError) {
                // The onTertiary tint is drawn over the error-coloured circle from the background
                // modifier above.
                MaterialTheme.colorScheme.onTertiary
            } else {
                MaterialTheme.branding.common.cardSubheaderText
            }
        ).resolveTint(resources.second),
    )
}

private val ConversationEntryStatus.style: TextStyle
    @Composable get() {
        val weight = when (this) {
            // Only Error is bold; PreconditionFailedError keeps normal weight.
            Error -> FontWeight.Bold
            else -> FontWeight.Normal
        }

        return MaterialTheme.typography.bodySmall.copy(fontWeight = weight)
    }

@Composable
private fun FooterText(modifier: Modifier = Modifier, text: String, status: ConversationEntryStatus) = Text(
    text = text,
    modifier = modifier,
    color = status.color,
    textAlign = TextAlign.Center,
    style = status.style,
)

private val ConversationEntryStatus.color: Color
    @Composable get() = when (this) {
        // As with the weight, only Error switches colour, and the same colour fills the icon's
        // circle in FooterIcon.
        Error -> MaterialTheme.colorScheme.error
        else -> MaterialTheme.branding.common.cardSubheaderText
    }

@Preview
@Composable
private fun OutboundFooterSendingPreview() = SMITheme {
    OutboundFooter(status = Sending, timestamp = System.currentTimeMillis(), error = null)
}

@Preview
@Composable
private fun OutboundFooterSentPreview() = SMITheme {
    OutboundFooter(status = Sent, timestamp = System.currentTimeMillis(), error = null)
}

@Preview
@Composable
private fun OutboundFooterDeliveredPreview() = SMITheme {
    OutboundFooter(status = Delivered, timestamp = System.currentTimeMillis(), error = null)
}

@Preview
@Composable
private fun OutboundFooterReadPreview() = SMITheme {
    OutboundFooter(status = Read, timestamp = System.currentTimeMillis(), error = null)
}

@Preview
@Composable
private fun OutboundFooterErrorPreview() = SMITheme {
    // A null error with Error status exercises the generic error string branch.
    OutboundFooter(status = Error, timestamp = System.currentTimeMillis(), error = null)
}

@Preview
@Composable
private fun OutboundFooterErrorSizePreview() = SMITheme {
    // A limit of 5 exercises the file-size message branch with its megabyte suffix.
    OutboundFooter(status = Error, timestamp = System.currentTimeMillis(), error = FileSizeLimitError(5))
}
