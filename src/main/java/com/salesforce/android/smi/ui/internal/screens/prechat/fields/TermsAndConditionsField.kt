/*
 * Draws a pre-chat terms-and-conditions block as a full-width column with an optional markdown
 * label and, below it, a checkbox. The label is rendered in the bodyLarge style, recoloured with
 * the branded card headline colour, and that style is supplied through LocalTextStyle so the
 * markdown picks it up. The preview sets up sample data in an already-validated state before
 * drawing the field inside SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.markdown.DefaultMarkdownRoot
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.prechat.components.FormCheckbox
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun TermsAndConditionsField(
    modifier: Modifier = Modifier,
    termsAndConditions: TermsAndConditions,
    readOnly: Boolean = false,
    enabled: Boolean = false,
) {
    // Read once here so the label can be handed to the screen's MarkdownContent component.
    val components = LocalViewComponents.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        termsAndConditions.label?.let { label ->
            components.MarkdownContent(label) {
                // The provider wraps only the markdown root, so the restyled text applies to the
                // label alone.
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.bodyLarge.copy(
                        color = MaterialTheme.branding.common.cardHeadlineText,
                    ),
                ) {
                    DefaultMarkdownRoot(content = label)
                }
            }
        }
        // The flag is nullable, so a null value counts as not required and no checkbox is shown.
        if (termsAndConditions.isTermsAndConditionsRequired == true) {
            FormCheckbox(formField = termsAndConditions, readOnly = readOnly)
        }
    }
}

@Composable
private fun TermsAndConditionsPreview() {
    // The sample's input is set to "false", and whatever validate() then returns is stored as
    // errorType, so the preview shows that validation result.
    PreviewTestData.termsAndConditions.apply {
        userInput = "false"
        errorType = validate()
    }.also {
        SMITheme {
            TermsAndConditionsField(
                modifier = Modifier,
                termsAndConditions = it,
            )
        }
    }
}
