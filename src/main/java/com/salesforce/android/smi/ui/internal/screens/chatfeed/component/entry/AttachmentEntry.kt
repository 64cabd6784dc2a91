/*
 * Renders a chat-feed message that carries file attachments, with one bubble per attachment. Each
 * FileAsset is first reduced to its MIME type and a parsed Uri. The list is then walked by index
 * so that the original asset can still be matched by subtype: images and PDFs go to
 * AttachmentRendering as a bounded preview, and anything else goes to a FileIcon. The optional
 * caption is drawn through TextEntry beneath each bubble. The three previews use a single PDF or
 * unknown asset with no URL.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getContentUri
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AttachmentRendering
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.defaultInboundColors
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input.FileIcon
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import java.io.File

/**
 * isOutbound reaches both the bubble and the caption, while showTail is passed only to TextEntry.
 * An empty attachments list draws nothing at all, not even the text.
 */
@Composable
internal fun AttachmentEntry(
    isOutbound: Boolean,
    showTail: Boolean,
    attachments: List<FileAsset>,
    text: String?,
) {
    val context = LocalContext.current
    // data has the same size and order as attachments, which is what lets the loop below index
    // back into attachments. A null url gives a null Uri instead of being parsed.
    val data = attachments.map {
        val uri = it.url?.let { url -> Uri.parse(url) }
        it.mimeType to uri
    }

    data.forEachIndexed { index, (type, uri) ->
        Column {
            // isOutbound reaches the bubble only through isLocal, and the colors are the inbound
            // defaults in both directions.
            MessageBubble(
                isLocal = isOutbound,
                colors = defaultInboundColors(),
                contentPadding = PaddingValues(SMIDimens.Padding.medium),
            ) {
                // The subtype is read from attachments[index] because data kept only the MIME type
                // and Uri. Images and PDFs share one branch and are shown within the size bounds
                // below. UnknownAsset and any other subtype fall to the icon, whose content
                // description is the MIME type string.
                when (attachments[index]) {
                    is FileAsset.ImageAsset,
                    is FileAsset.PdfAsset,
                    -> AttachmentRendering(
                        modifier = Modifier.sizeIn(
                            maxHeight = SMIDimens.Size.jumbo,
                            minHeight = SMIDimens.Size.extraLarge,
                            minWidth = SMIDimens.Size.xxxLarge,
                            maxWidth = SMIDimens.Size.jumbo,
                        ),
                        attachment = uri,
                    )

                    else -> FileIcon(
                        modifier = Modifier.size(height = SMIDimens.Size.xxLarge, width = SMIDimens.Size.xxLarge)
                            .padding(SMIDimens.Padding.medium),
                        mimeType = attachments[index].mimeType,
                        contentDescription = type,
                    )
                }
            }

            // This check sits inside the loop, so with two attachments the caption is drawn twice,
            // once under each bubble. Both null and empty text skip it.
            if (!text.isNullOrEmpty()) {
                TextEntry(
                    isOutbound = isOutbound,
                    showTail = showTail,
                    text = text,
                )
            }
        }
    }
}

/**
 * The outbound and inbound previews differ only in isOutbound.
 */
@Preview(showBackground = true)
@Composable
private fun AttachmentOutboundPreview() {
    SMITheme {
        AttachmentEntry(
            isOutbound = true,
            showTail = true,
            attachments = listOf(
                FileAsset.PdfAsset(
                    id = "1",
                    name = "null",
                    mimeType = "application/pdf",
                    url = null,
                ),
            ),
            text = null,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AttachmentInboundPreview() {
    SMITheme {
        AttachmentEntry(
            isOutbound = false,
            showTail = true,
            attachments = listOf(
                FileAsset.PdfAsset(
                    id = "1",
                    name = "null",
                    mimeType = "application/pdf",
                    url = null,
                ),
            ),
            text = null,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AttachmentInboundPreviewUnknown() {
    SMITheme {
        AttachmentEntry(
            isOutbound = false,
            showTail = true,
            attachments = listOf(
                FileAsset.UnknownAsset(
                    id = "1",
                    name = "null",
                    mimeType = "application/octet-stream",
                    url = null,
                ),
            ),
            text = null,
        )
    }
}
