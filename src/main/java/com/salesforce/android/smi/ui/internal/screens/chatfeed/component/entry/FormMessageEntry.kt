/*
 * Renders a chat-feed entry for a form message as a MessageBubble with a leading strip that shows
 * a form icon and a body that shows the title. Two independent flags drive it: isOutbound picks
 * the strip's background and icon tint, and isInbound alone decides which side the bubble belongs
 * to.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun FormMessageEntry(isInbound: Boolean, title: String, isOutbound: Boolean) {
    // The strip uses the call-to-action color only when isOutbound is true, and the card
    // background otherwise.
    val backgroundColor = when {
        isOutbound -> MaterialTheme.branding.common.ctaButtons
        else -> MaterialTheme.branding.common.cardBackground
    }
    // This color only tints the icon; the title Text below sets just a typography style.
    val textColor = if (isOutbound) {
        MaterialTheme.branding.common.iconForeground
    } else {
        MaterialTheme.branding.common.cardHeadlineText
    }

    // With isInbound=false and isOutbound=false, as in the preview, this gives a local bubble with
    // card-colored strip.
    MessageBubble(
        leading = {
            Box(
                modifier = Modifier
                    .background(backgroundColor)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription marks the icon as decorative, so only the title
                // carries meaning.
                Icon(
                    painter = MaterialTheme.icons.form,
                    contentDescription = null,
                    modifier = Modifier.padding(SMIDimens.Padding.large),
                    tint = textColor.resolveTint(MaterialTheme.icons.form)
                )
            }
        },
        isLocal = !isInbound,
        content = {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
            )
        },
    )
}

@Preview(
    showBackground = true,
)
@Composable
private fun FormMessageEntryPreview() {
    // The entry is wrapped in SMITheme so the preview renders with the SDK theme.
    SMITheme {
        FormMessageEntry(
            isInbound = false,
            title = "Complete Form",
            isOutbound = false,
        )
    }
}
