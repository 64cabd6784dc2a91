/*
 * Pairs a styled title Text with a lambda that composes PreChatBubbleEntry using only its default
 * arguments.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Provides singleton composables for [preChatEntry] for preview purposes.
 */
internal object ComposableSingletonsPreChatEntryKt {

    /**
     * The title uses the pre-chat submission card string, body-medium typography and the branding
     * form title color. heightIn caps its height at 125 dp, so longer text cannot make it taller
     * than that.
     */
    val lambda1: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.smi_pre_chat_submission_card_title),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.branding.form.formTitleText,
            modifier = Modifier.heightIn(max = 125.dp)
        )
    }

    val lambda2: @Composable () -> Unit = {
        PreChatBubbleEntry()
    }
}
