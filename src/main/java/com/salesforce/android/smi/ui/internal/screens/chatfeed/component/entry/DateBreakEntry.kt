/*
 * Draws a page break in the chat feed that labels a point in time, optionally preceded by
 * caller-supplied content. Everything inside shares one label text style, whose color is the
 * branded card subheader color made fully opaque. Caller content comes first, then the formatted
 * time, either alone or inserted into a string resource.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageBreak
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun DateBreakEntry(
    timestamp: Long,
    useRelativeTimeFormat: Boolean = true,
    @StringRes textResId: Int? = null,
    textContent: @Composable (() -> Unit)? = null,
) {
    PageBreak {
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.labelMedium.copy(
                color = MaterialTheme.branding.common.cardSubheaderText.copy(alpha = 1f),
            ),
        ) {
            textContent?.invoke()
            // When custom content is given without a resource, the separator string is placed
            // between the content and the time. When a resource is given, nothing is inserted,
            // since the resource wraps the time itself.
            if (textContent != null) {
                if (textResId == null) {
                    Text(
                        text = stringResource(R.string.smi_misc_separator),
                    )
                }
            }
            val text = if (useRelativeTimeFormat) {
                DateUtils.formatMessageTime(timestamp)
            } else {
                DateUtils.formatTime(timestamp)
            }

            // The time string is passed as the format argument of textResId. In the preview this
            // gives "Eve" followed directly by the resource text built around the relative time.
            val formattedText = textResId?.let { stringResource(id = textResId, text) } ?: text
            Text(text = formattedText)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun DateBreakEntryPreview() {
    SMITheme {
        DateBreakEntry(
            timestamp = 1693445915000,
            useRelativeTimeFormat = true,
            textResId = R.string.smi_agent_message_agent_has_joined_convo,
            textContent = {
                Text(
                    modifier = Modifier.padding(
                        horizontal = SMIDimens.Padding.small,
                        vertical = SMIDimens.Padding.small,
                    ),
                    text = "Eve",
                )
            },
        )
    }
}
