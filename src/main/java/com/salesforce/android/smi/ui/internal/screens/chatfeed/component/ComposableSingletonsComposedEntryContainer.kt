/*
 * Holds composable lambdas for the composed entry container: a padded copy-action label and four
 * sample containers that pair two preview entries, an incoming entry and static content, with
 * expanded and collapsed states. Every sample passes null as the second argument and no-op
 * handlers for option selection, insert abandonment and entry replay.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

internal object ComposableSingletonsComposedEntryContainerKt {
    /**
     * Shows the copy action's localized string with small horizontal padding.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.smi_action_copy),
            modifier = Modifier.padding(horizontal = SMIDimens.Padding.small),
            )
    }

    /**
     * Incoming preview entry with expanded left unchanged.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        conversationEntryContainer(
            model = InternalChatFeedEntry.ComposedEntryModel(PreviewTestData.previewEntry(incoming = true)),
            null,
            onSelectOption = {},
            onInsertAbandon = {},
            onReplayEntry = {},
        )
    }

    @JvmField
    val lambda3: @Composable () -> Unit = {
        val model = InternalChatFeedEntry.ComposedEntryModel(PreviewTestData.previewEntry(incoming = true)).apply {
            // Setting expanded to false inside apply, before the model is passed on, renders the
            // collapsed form of the same incoming entry.
            expanded = false
        }
        conversationEntryContainer(
            model = model,
            null,
            onSelectOption = {},
            onInsertAbandon = {},
            onReplayEntry = {},
        )
    }

    /**
     * Static content entry with expanded left unchanged.
     */
    @JvmField
    val lambda4: @Composable () -> Unit = {
        conversationEntryContainer(
            model = InternalChatFeedEntry.ComposedEntryModel(PreviewTestData.staticContentEntry),
            null,
            onSelectOption = {},
            onInsertAbandon = {},
            onReplayEntry = {},
        )
    }

    @JvmField
    val lambda5: @Composable () -> Unit = {
        val model = InternalChatFeedEntry.ComposedEntryModel(PreviewTestData.staticContentEntry).apply {
            // Collapsed variant of the static content entry.
            expanded = false
        }
        conversationEntryContainer(
            model = model,
            null,
            onSelectOption = {},
            onInsertAbandon = {},
            onReplayEntry = {},
        )
    }
}
