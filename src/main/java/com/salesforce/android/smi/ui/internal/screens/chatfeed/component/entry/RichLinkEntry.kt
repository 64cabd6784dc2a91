/*
 * Draws a chat bubble for a link, with an optional attachment image on top and an info bar beneath
 * it holding the title, the link's authority and a trailing chevron. RichLinkEntry picks a width
 * modifier based on whether an attachment is present. It hands that modifier to InfoBar, which
 * applies it to both text lines. The three previews render inbound, outbound and
 * outbound-with-image variants inside SMITheme so the branded colours and icons resolve.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AttachmentRendering
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons
import java.io.File

@Composable
internal fun RichLinkEntry(
    isLocal: Boolean,
    isLeading: Boolean,
    title: String,
    uri: Uri?,
    file: Any? = null,
) {
    // With no attachment, the text gets only a minimum width so a short title still gives the
    // bubble a usable size. With an attachment, the text stretches to the width the image sets.
    val titleModifier = if (file == null) {
        Modifier.widthIn(min = SMIDimens.Size.xxxLarge)
    } else {
        Modifier.fillMaxWidth()
    }
    // Zero content padding lets the attachment run to the bubble edges, while InfoBar adds its own
    // large padding around the text.
    MessageBubble(
        isLocal = isLocal,
        contentPadding = PaddingValues(SMIDimens.zero),
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (file != null) {
                // The image height is held between extraLarge and jumbo, so a tiny image still
                // shows and a tall one cannot take over the feed.
                AttachmentRendering(
                    modifier = Modifier
                        .fillMaxWidth()
                        .sizeIn(minHeight = SMIDimens.Size.extraLarge, maxHeight = SMIDimens.Size.jumbo),
                    attachment = file,
                    contentDescription = stringResource(R.string.smi_image_accessibility)
                )
            }
            InfoBar(
                title = title,
                uri = uri,
                modifier = titleModifier
            )
        }
    }
}

@Composable
private fun InfoBar(
    modifier: Modifier = Modifier,
    title: String,
    uri: Uri?,
) {
    val textColor = MaterialTheme.branding.common.cardHeadlineText
    val iconSize = SMIDimens.Icon.small
    // The Box stacks the text column and the icon in one area, and CenterEnd pins the chevron to
    // the right edge, vertically centred against however many text lines are shown.
    Box(
        modifier = Modifier.padding(SMIDimens.Padding.large),
        contentAlignment = Alignment.CenterEnd,
    ) {

        // The end padding equals the icon size plus a medium gap, so long titles wrap before
        // reaching the chevron instead of running underneath it.
        Column(
            modifier = Modifier.padding(end = SMIDimens.Padding.medium + iconSize),
            verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.small, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = modifier,
                text = title,
                style = MaterialTheme.typography.titleMedium,
                color = textColor
            )
            uri?.authority?.let {
                Text(
                    modifier = modifier,
                    text = it,
                    style = MaterialTheme.typography.bodySmall,
                    color = textColor
                )
            }
        }
        // The chevron is decorative, so a null contentDescription keeps screen readers from
        // announcing it. Its tint comes from the urlText branding colour resolved against this
        // painter.
        Icon(
            painter = MaterialTheme.icons.chevronEnd,
            contentDescription = null,
            modifier = Modifier
                .size(iconSize),
            tint = MaterialTheme.branding.common.urlText.resolveTint(MaterialTheme.icons.chevronEnd)
        )
    }
}

@Preview
@Composable
private fun RichLinkEntryInboundPreview() {
    SMITheme {
        RichLinkEntry(
            isLocal = false,
            isLeading = false,
            title = "Title of the entry goes here",
            uri = Uri.parse("https://example.com/hello"),
        )
    }
}

@Preview
@Composable
private fun RichLinkEntryOutboundPreview() {
    SMITheme {
        RichLinkEntry(
            isLocal = true,
            isLeading = false,
            title = "Title of entry goes here",
            uri = Uri.parse("https://example.com/hello"),
        )
    }
}

@Preview
@Composable
private fun RichLinkEntryOutboundImagePreview() {
    SMITheme {
        // File("path") need not exist on disk; it only sends the preview through the attachment
        // branch so the image layout and fillMaxWidth title can be checked.
        RichLinkEntry(
            isLocal = true,
            isLeading = false,
            title = "Title of entry goes here",
            uri = Uri.parse("https://example.com/hello"),
            file = File("path")
        )
    }
}
