/*
 * Shows a message bubble telling the user that the pre-chat form was submitted, with a pre-chat
 * card icon in front and a subtitle string as the content. The icon's accessibility description
 * reuses the card title string. The icon's tint comes from the branding icon background, resolved
 * against the same painter that is drawn. A preview renders it in light and night themes.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * A pre-chat bubble composable
 */
@Composable
internal fun PreChatBubbleEntry() {
    // The title string is read here, outside the bubble lambdas. It serves only as the icon's
    // content description, while the visible text is the subtitle.
    val preChatSubmissionIconDescription = stringResource(
        id = R.string.smi_pre_chat_submission_card_title
    )
    // The bubble is built with isLocal set to false. The padded icon goes in the leading slot and
    // the subtitle goes in the content slot.
    MessageBubble(
        isLocal = false,
        leading = {
            Box(
                modifier = Modifier
                    .padding(start = SMIDimens.Padding.small),
                contentAlignment = Alignment.Center
            ) {
                // resolveTint gets the same preChatCard painter that the Icon draws, so the tint
                // stays tied to that icon if the icon is changed.
                Icon(
                    painter = MaterialTheme.icons.preChatCard,
                    contentDescription = preChatSubmissionIconDescription,
                    tint = MaterialTheme.branding.common.iconBackground.resolveTint(
                        MaterialTheme.icons.preChatCard
                    )
                )
            }
        },
        content = {
            Text(
                text = stringResource(id = R.string.smi_pre_chat_submission_card_subtitle)
            )
        }
    )
}

/**
 * Renders the bubble inside SMITheme twice, once in day mode and once in night mode, with a
 * background.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PreChatBubbleEntryPreview() {
    SMITheme {
        PreChatBubbleEntry()
    }
}
