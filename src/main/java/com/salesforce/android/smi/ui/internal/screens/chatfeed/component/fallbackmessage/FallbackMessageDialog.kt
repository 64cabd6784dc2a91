/*
 * Shows a fallback message as centered markdown in a full-width colored panel, with a close button
 * underneath that calls the caller's dismiss callback. Colors come from a FallbackMessageColors
 * value that defaults to FallbackMessageDefaults. The preview renders the dialog inside SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.fallbackmessage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.markdown.DefaultMarkdownRoot
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme

@Composable
internal fun FallbackMessageDialog(
    modifier: Modifier = Modifier,
    message: String? = null,
    onDismiss: () -> Unit,
    colors: FallbackMessageColors = FallbackMessageDefaults.defaultColors()
) {
    // Read from the composition so that the view components in scope decide how the markdown
    // message is drawn.
    val viewComponents = LocalViewComponents.current
    if (message != null) {
        Column(
            modifier = modifier
                .background(colors.containerColor)
                .padding(SMIDimens.Padding.extraLarge)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {

            // weight(1F) gives the message box the column's leftover height, which keeps the close
            // button at the bottom and centers the text in the remaining space.
            Box(
                modifier = Modifier.fillMaxHeight().weight(1F), contentAlignment = Alignment.Center
            ) {
                // The message and a rendering lambda are handed to MarkdownContent together.
                viewComponents.MarkdownContent(message) {
                    // The text style is overridden only for this subtree, so DefaultMarkdownRoot
                    // uses the content color and center alignment. The button below gets its style
                    // passed in directly.
                    CompositionLocalProvider(
                        LocalTextStyle provides FallbackMessageDefaults.defaultTextStyle().copy(
                            color = colors.contentColor, textAlign = TextAlign.Center
                        )
                    ) {
                        DefaultMarkdownRoot(content = message)
                    }
                }
            }

            // onDismiss is passed through unchanged, so a click here ends the dialog the same way
            // a null message does.
            ActionButton(
                text = stringResource(R.string.smi_fallback_message_close_button),
                colors = colors.leaveButtonColors,
                textStyle = FallbackMessageDefaults.defaultTextStyle(),
                onClick = onDismiss
            )
        }
    } else {
        // Nothing to show, so the dialog dismisses itself right away.
        onDismiss()
    }
}

@PreviewLightDark
@Composable
private fun FallbackMessageDialogPreview() {
    SMITheme {
        // The long sample text shows line wrapping, and the empty callback has nothing to dismiss.
        FallbackMessageDialog(
            message = "Lorem ipsum Lorem ipsum Lorem ipsum Lorem ipsum Lorem ipsum Lorem ipsum Lorem ipsum Lorem ipsum Lorem ipsum Lorem ipsum",
            onDismiss = {
            }
        )
    }
}
