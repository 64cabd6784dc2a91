/*
 * Renders one form section as a focusable title, an optional hint and a scrollable input area that
 * stays pinned to its bottom as content grows. A global layout listener on the host view and the
 * input's change callback share one scroll state, and each jumps to the maximum offset whenever
 * more content lies below. When a different input id arrives, focus is cleared and then moved to
 * the title, so screen readers announce the section description. Only the single-input section
 * variant produces any UI.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components

import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageFormat
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.form.components.inputs.FormSingleInput
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The modifier parameter is applied to the title text only, not to the surrounding column.
 */
@Composable
internal fun FormMessageSection(
    modifier: Modifier = Modifier,
    section: InputSection,
    validationError: Input.ValidationError?,
) {

    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // The effect below is keyed on this observer, so a new observer disposes the old listener and
    // registers a fresh one.
    val viewTreeObserver = LocalView.current.viewTreeObserver
    // Keep the content scrolled to the bottom whenever the layout changes
    DisposableEffect(viewTreeObserver) {
        // Fires on every layout pass of the whole window, not just this section. The
        // canScrollForward check skips launching a coroutine when the content is already at the
        // bottom.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            if (scrollState.canScrollForward) {
                coroutineScope.launch {
                    // scrollTo jumps without animation; maxValue is how many pixels the content
                    // overflows the box.
                    scrollState.scrollTo(scrollState.maxValue)
                }
            }
        }

        viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Removing the listener here stops it from firing after this composable has left the
        // composition.
        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // Remembered so the requester attached to the title stays the same across recompositions.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    when (section) {
        is InputSection.SingleInputSection -> {
            val container = section.input

            // A null required flag counts as optional, because only an explicit true selects the
            // required-label format.
            val optionalTitleText = if (container.required == true) {
                stringResource(R.string.smi_form_message_required, container.label.title)
            } else {
                container.label.title
            }

            val screenAccessibility =
                stringResource(R.string.smi_form_message_screen_accessibility, optionalTitleText)

            // Keyed on the input id, so this runs once per distinct input rather than on every
            // recomposition. The previous field's focus is cleared first. The 100 ms delay lets
            // composition finish, because requestFocus fails if the requester is not yet attached.
            LaunchedEffect(container.id) {
                focusManager.clearFocus(force = true)
                delay(100L)
                focusRequester.requestFocus()
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.small),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = optionalTitleText,
                    modifier = modifier
                        .semantics(mergeDescendants = false) {
                            contentDescription = screenAccessibility
                        }
                        .focusRequester(focusRequester)
                        .focusable()
                        .fillMaxWidth()
                        .padding(SMIDimens.Padding.medium),
                    color = MaterialTheme.branding.form.formTitleText,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.titleLarge,
                )

                container.hintText?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(SMIDimens.Padding.medium),
                        color = MaterialTheme.branding.form.formInputFooterLabel,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }

                // Takes the remaining height and scrolls its content with the same scrollState
                // that the layout listener drives.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(MaterialTheme.branding.form.formInputBackground)
                        .verticalScroll(scrollState),
                    contentAlignment = Alignment.TopStart,
                ) {
                    FormSingleInput(
                        input = container,
                        validationError = validationError,
                        onInputChanged = {
                            if (scrollState.canScrollForward) {
                                coroutineScope.launch {
                                    scrollState.scrollTo(scrollState.maxValue)
                                }
                            }
                        },
                    )
                }
            }
        }
    }
}

@Composable
@Preview(showBackground = false)
private fun FormMessageSectionPreview() {
    // These casts assume the preview data's first section is a single text input; any other shape
    // throws ClassCastException.
    val form = PreviewTestData.formEntry.messageFormat as FormFormat.InputsFormat
    val section = form.sections.first() as InputSection.SingleInputSection
    val textInput = section.input as Input.TextInput
    // Builds 100 lines, from "0" to "99", so the input overflows the box and exercises the
    // scroll-to-bottom behaviour.
    val dummyText = (0 until 100).toList().map { it.toString() }.joinToString("\n")
    // This assignment mutates the shared preview entry, so other previews that use it see this
    // text.
    textInput.value = dummyText

    SMITheme {
        FormMessageSection(
            section = section,
            validationError = null,
        )
    }
}
