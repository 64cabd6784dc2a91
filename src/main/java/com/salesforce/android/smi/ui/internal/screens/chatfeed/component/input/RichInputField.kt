/*
 * Renders the chat feed's message input as a bordered, rounded, vertically scrolling column, with
 * any pending attachments shown above a multi-line text field. The caller owns the text and the
 * attachment list, gets each edit through onValueChange and gets attachment removals by index
 * through onIndexRemoved. Two effects keep the column scrolled to its end: one runs on every
 * global layout of the hosting view, the other whenever text changes. When disabled, the text
 * colour is left unspecified and the placeholder gets a shimmer background.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment
import com.salesforce.android.smi.ui.internal.animation.shimmerBackground
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import kotlinx.coroutines.launch

@Composable
internal fun RichInputField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    attachments: List<Any>,
    onValueChange: (String) -> Unit,
    onIndexRemoved: (Int) -> Unit,
) {
    // This scroll state belongs to the outer Column rather than the TextField, so attachments and
    // text scroll as one block.
    val scrollState = rememberScrollState()
    // The layout listener callback is not a coroutine, so it needs this composition-bound scope to
    // call the suspending scrollTo.
    val coroutineScope = rememberCoroutineScope()
    val viewTreeObserver = LocalView.current.viewTreeObserver

    // Keyed on the observer so that a new host view gets its own listener; onDispose removes it so
    // the listener does not outlive this composable.
    DisposableEffect(viewTreeObserver) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // canScrollForward is false once the value equals maxValue, so a column already at the
            // bottom launches no scroll on each layout pass.
            if (scrollState.canScrollForward) {
                coroutineScope.launch {
                    // scrollTo jumps without animation; if maxValue is 240 px, the offset becomes
                    // 240 and the last row of content is shown.
                    scrollState.scrollTo(scrollState.maxValue)
                }
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // Scroll to the bottom when text changes
    LaunchedEffect(text) {
        // The scroll runs in coroutineScope rather than the effect's own coroutine, so a scroll
        // already launched is not cancelled when text changes again and this effect restarts.
        if (scrollState.canScrollForward) {
            coroutineScope.launch {
                scrollState.scrollTo(scrollState.maxValue)
            }
        }
    }

    // With Color.Unspecified in the style, the TextField falls back to the text colour from its
    // colors for the disabled state.
    val textColor =
        if (enabled) MaterialTheme.branding.form.formInputText else Color.Unspecified
    val borderColor =
        MaterialTheme.branding.form.formInputBorder
    val backgroundColor =
        MaterialTheme.branding.form.formInputBackground

    val shape = RoundedCornerShape(SMIDimens.Radius.extraLarge)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                SMIDimens.Stroke.thin, borderColor, shape
            )
            .background(backgroundColor, shape)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // filterIsInstance drops every item that is not an Attachment, so a non-empty list holding
        // only other types passes an empty list to InputFieldAttachments.
        if (attachments.isNotEmpty()) {
            InputFieldAttachments(attachments.filterIsInstance<Attachment>(), onIndexRemoved)
        }

        val defaultTextStyle = MaterialTheme.typography.bodyLarge
        // Unspecified container and indicator colours leave the Column's border and background as
        // the field's only visible frame.
        val colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Unspecified,
            unfocusedContainerColor = Color.Unspecified,
            disabledContainerColor = Color.Unspecified,
            focusedIndicatorColor = Color.Unspecified,
            unfocusedIndicatorColor = Color.Unspecified,
            disabledIndicatorColor = Color.Unspecified,
            focusedPlaceholderColor =
                MaterialTheme.branding.common.inputPlaceholder,
            unfocusedPlaceholderColor =
                MaterialTheme.branding.common.inputPlaceholder,
            disabledPlaceholderColor = Color.Unspecified
        )

        TextField(
            value = text,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
                .fillMaxWidth(),
            enabled = enabled,
            textStyle = defaultTextStyle.copy(color = textColor),
            placeholder = {
                Text(
                    text = stringResource(R.string.smi_feed_input_text),
                    modifier = Modifier.then(
                        if (!enabled) {
                            // The shimmer is applied only while disabled, so the placeholder reads
                            // as loading; when enabled, the bare Modifier adds nothing.
                            Modifier.shimmerBackground(
                                MaterialTheme.branding
                                    .loading.textPlaceholder,
                                shape
                            )
                        } else {
                            Modifier
                        }
                    )
                )
            },
            singleLine = false,
            maxLines = 6,
            minLines = 1,
            colors = colors
        )
    }
}

/**
 * Previews for the filled, empty and disabled states, each wrapped in SMITheme so the
 * MaterialTheme.branding lookups resolve.
 */
@Preview
@Composable
private fun RichInputFieldPreview() {
    SMITheme {
        RichInputField(
            text = "Text",
            attachments = emptyList(),
            onValueChange = {},
            onIndexRemoved = {}
        )
    }
}

@Preview
@Composable
private fun RichInputFieldEmptyPreview() {
    SMITheme {
        RichInputField(
            text = "",
            attachments = emptyList(),
            onValueChange = {},
            onIndexRemoved = {}
        )
    }
}

@Preview
@Composable
private fun RichInputFieldDisabledPreview() {
    SMITheme {
        RichInputField(
            enabled = false,
            text = "",
            attachments = emptyList(),
            onValueChange = {},
            onIndexRemoved = {}
        )
    }
}
