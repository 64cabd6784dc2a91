/*
 * Renders one page of a multi-section form as a card. The section's input fills the top, and a
 * footer holds a back button, a progress bar and a next-or-submit button. The progress button
 * validates the section on click and stores the result in state owned by the container. It reports
 * Next or Submit through moveSection only when validation returns null. The stored error is passed
 * down to FormMessageSection so the input can display it.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageFormat
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun FormMessageSectionContainer(
    modifier: Modifier = Modifier,
    progress: Float,
    moveSection: (SectionDirection) -> Unit,
    section: InputSection.SingleInputSection
) {
    // Keyed on section, so showing a different section starts with no error instead of carrying
    // over the previous one.
    val validationError = remember(section) { mutableStateOf<Input.ValidationError?>(null) }
    // A null submitForm counts as false, so the footer shows Next rather than Submit.
    val submit = section.submitForm ?: false
    val verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.large)

    Column(
        modifier
            .fillMaxSize()
            .padding(SMIDimens.Padding.large)
            .background(MaterialTheme.branding.common.cardBackground),
        verticalArrangement,
        Alignment.Start
    ) {
        // Weight with fill false lets the input take at most the height left over by the footer
        // without forcing it to stretch. A very long input therefore cannot push the footer row
        // off the card.
        Row(Modifier.fillMaxWidth().weight(1f, false), Arrangement.Start, Alignment.Top) {
            FormMessageSection(Modifier, section, validationError.getValidationError())
        }
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(SMIDimens.Padding.large), Alignment.CenterVertically) {
            // Back never validates, so the user can leave a section whose input is currently
            // invalid.
            ActionButton(
                Modifier, stringResource(id = R.string.smi_form_message_footer_back),
                false,
                containerColor = MaterialTheme.branding.form.formBackButton,
                contentColor = MaterialTheme.branding.form.formBackButtonText,
                contentPadding = PaddingValues(SMIDimens.Padding.small),
                onClick = {
                    moveSection.invoke(SectionDirection.Back)
                })
            // The bar takes the width between the two buttons through the same non-filling weight.
            // The preview passes 0.5 for a half-filled track.
            LinearProgressIndicator(
                progress = { progress },
                color = MaterialTheme.branding.form.formProgressBarForeground,
                trackColor = MaterialTheme.branding.form.formCellIconBackgroundDisabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, false)
            )

            // The callback writes the validation result into the container's state, which
            // recomposes the section above with the new error.
            FormProgressButton(submit, section, moveSection) { validationError.publishValidationError(it) }
        }
    }
}

/**
 * Chooses colours and label from submit, so Submit and Next share one button and one validation
 * path.
 */
@Composable
private fun FormProgressButton(
    submit: Boolean,
    section: InputSection,
    moveSection: (SectionDirection) -> Unit,
    publishValidationError: (Input.ValidationError?) -> Unit
) {
    val containerColor = when (submit) {
        true -> MaterialTheme.branding.form.formSubmitButton
        false -> MaterialTheme.branding.form.formNextButton
    }

    val contentColor = when (submit) {
        true -> MaterialTheme.branding.form.formSubmitButtonText
        false -> MaterialTheme.branding.form.formNextButtonText
    }

    val text = stringResource(
        id = when (submit) {
            true -> R.string.smi_form_message_footer_submit
            false -> R.string.smi_form_message_footer_next
        }
    )

    // On click, the error is published before the check, so a passing validation also clears any
    // earlier error. A non-null result keeps the user on this section.
    ActionButton(
        Modifier, text,
        false,
        containerColor,
        contentColor,
        contentPadding = PaddingValues(SMIDimens.Padding.small),
        onClick = {
            val result = section.validate()
            publishValidationError.invoke(result)

            if (result == null) {
                // Reached only when validate returned null. The submit flag then decides whether
                // the caller gets Submit or Next.
                when (submit) {
                    true -> moveSection.invoke(SectionDirection.Submit)
                    false -> moveSection.invoke(SectionDirection.Next)
                }
            }
        }
    )
}

/**
 * Reads the state value during composition, so reading it through here subscribes the caller to
 * later changes.
 */
private fun MutableState<Input.ValidationError?>.getValidationError(): Input.ValidationError? = this.value

/**
 * Assigning the value triggers recomposition of every reader of this state.
 */
private fun MutableState<Input.ValidationError?>.publishValidationError(newError: Input.ValidationError?) {
    this.value = newError
}

@Preview
@Composable
private fun FormMessageSectionContainerPreview() {
    // Takes the first section of the preview form and assumes it is a single-input section holding
    // a text input.
    val testSection =
        (PreviewTestData.formEntry.messageFormat as FormFormat.InputsFormat).sections.first() as
                InputSection.SingleInputSection

    (testSection.input as Input.TextInput).value = List(100) { "$it" }.joinToString("\n")


    // The 100-line text value exercises the weighted layout, keeping the footer visible below the
    // long input.
    SMITheme {
        FormMessageSectionContainer(
            progress = .5f,
            moveSection = {},
            section = testSection
        )
    }
}
