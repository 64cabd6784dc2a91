/*
 * Three composable lambdas call AttachmentEntry with a one-element asset list and the text "Text".
 * Two of them pass an image asset and differ only in the first flag. The third passes an unknown
 * asset typed text/csv, so the non-image path can be composed as well.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import java.io.File

/**
 * Provides singleton composables for [AttachmentEntry] for preview purposes.
 */
internal object ComposableSingletonsAttachmentEntryKt {

    /**
     * Passes the first flag as true; lambda2 is the same call with it set to false, so together
     * they show both values of that flag.
     */
    val lambda1: @Composable () -> Unit = {
        AttachmentEntry(
            true,
            false,
            listOf(
                FileAsset.ImageAsset(
                    File("")
                )
            ),
            "Text"
        )
    }

    val lambda2: @Composable () -> Unit = {
        AttachmentEntry(
            false,
            false,
            listOf(
                FileAsset.ImageAsset(
                    File("")
                )
            ),
            "Text"
        )
    }

    val lambda3: @Composable () -> Unit = {
        AttachmentEntry(
            false,
            false,
            listOf(
                FileAsset.UnknownAsset(
                    "",
                    null,
                    "",
                    null,
                    "text/csv",
                    null,
                    null
                )
            ),
            "Text"
        )
    }
}
