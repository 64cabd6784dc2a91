/*
 * Renders a horizontally scrolling row of pending attachments above the chat input. Each item is
 * either a cropped preview for PDFs and images or a MIME-type file icon, and carries a cancel
 * badge that reports the item's index to the caller. The list size keys an effect that calls
 * scrollToTop whenever items are added. A remembered flag, cleared by the cancel button, skips
 * that scroll for exactly one removal. Null entries and entries without a MIME type keep their
 * slot but draw nothing inside it.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.traversalIndex

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollToTop
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AttachmentRendering
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * Row of pending [Attachment]s, each with a badge button that removes it.
 */
@Composable
internal fun InputFieldAttachments(attachments: List<Attachment?>, onIndexRemoved: (Int) -> Unit) {
    val lazyListState = rememberLazyListState()
    // Starts true, so the first composition and every addition scroll. Only a cancel click sets it
    // false, and the effect below sets it back to true.
    var shouldScrollToTop by remember { mutableStateOf(true) }

    // scroll to top when attachments list size changes
    LaunchedEffect(key1 = attachments.size) {
        // Example: with 2 items, adding one makes size 3 and the flag is true, so the row scrolls.
        // Removing one sets the flag false first, so size 2 skips the scroll.
        if (shouldScrollToTop) {
            lazyListState.scrollToTop()
        }
        // The reset runs whether or not a scroll happened. Without it, one removal would suppress
        // scrolling for every later addition too.
        shouldScrollToTop = true
    }

    LazyRow(
        modifier = Modifier
            .semantics {
                testTag = "INPUT_FIELD_ATTACHMENTS_TEST_TAG"
                isTraversalGroup = true
                // A polite live region lets accessibility services announce changes to the row
                // without interrupting current speech.
                liveRegion = LiveRegionMode.Polite
            }
            .padding(
                start = SMIDimens.Padding.medium,
                top = SMIDimens.Padding.medium,
                end = SMIDimens.Padding.medium,
                bottom = SMIDimens.Padding.small
            ),
        state = lazyListState
    ) {
        // Items are identified only by position. After a removal, later attachments shift down one
        // index, and each cancel lambda captures the index from its own composition.
        items(attachments.size) { index ->
            val item = attachments[index]
            Box(
                modifier = Modifier.sizeIn(maxHeight = SMIDimens.Size.xxLarge),
                contentAlignment = Alignment.TopEnd
            ) {
                // A null attachment or a null mimeType leaves an empty Box here, with no badge and
                // no cancel button.
                if (item?.mimeType != null) {
                    BadgedBox(
                        modifier = Modifier
                            .padding(SMIDimens.Padding.medium)
                            .semantics {
                                // The badge box, icon, preview and file icon all get the item's
                                // position as traversalIndex. Inside the traversal group, this
                                // makes screen readers visit items in list order.
                                traversalIndex = index.toFloat()
                            },
                        badge = {
                            Badge(
                                containerColor = MaterialTheme.branding.common.iconBackground,
                                contentColor = MaterialTheme.branding.common.iconForeground,
                                modifier = Modifier.size(SMIDimens.Size.medium)
                            ) {
                                // The flag is cleared before onIndexRemoved runs, so it is already
                                // false when the resulting size change restarts the effect.
                                IconButton(onClick = {
                                    // prevent scrolling when user deletes item
                                    shouldScrollToTop = false
                                    onIndexRemoved(index)
                                }) {
                                    Icon(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .semantics {
                                                traversalIndex = index.toFloat()
                                            },
                                        painter = MaterialTheme.icons.cancel,
                                        contentDescription = stringResource(R.string.smi_action_cancel)
                                    )
                                }
                            }
                        }
                    ) {
                        // PDFs and images are drawn from their uri, cropped to fill the card. Any
                        // other MIME type falls through to the generic file icon below.
                        if (item.isPdf() || item.isImage()) {
                            Card {
                                AttachmentRendering(
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .semantics {
                                            traversalIndex = index.toFloat()
                                        },
                                    attachment = item.uri,
                                    contentScale = ContentScale.Crop,
                                    contentDescription = stringResource(R.string.smi_image_preview_accessibility)
                                )
                            }
                        } else {
                            Box(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .semantics {
                                        traversalIndex = index.toFloat()
                                    },
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The MIME type string is passed both to choose the icon and as
                                // its content description, so screen readers speak the raw type.
                                FileIcon(
                                    modifier = Modifier.size(SMIDimens.Size.extraLarge),
                                    mimeType = item.mimeType.orEmpty(),
                                    contentDescription = item.mimeType
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Wraps an empty list in SMITheme, so only the padded, itemless row is shown and the removal
 * callback does nothing.
 */
@Composable
private fun InputFieldAttachmentsPreview() {
    SMITheme {
        InputFieldAttachments(attachments = emptyList(), onIndexRemoved = {})
    }
}
