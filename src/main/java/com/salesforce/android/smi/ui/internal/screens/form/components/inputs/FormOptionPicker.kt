/*
 * Draws a vertical list of option buttons for a form, with an optional error message underneath,
 * and reports each tap back to the caller. The single-selection overload turns its one optional
 * item into a list and hands off to the list overload, so both share one rendering path. An option
 * counts as selected when any selected item has the same optionId. Selection sets the border
 * colour and the accessibility selected flag, and decides whether the check icon is drawn. Nothing
 * here holds state: the caller owns the selection and must recompose with a new list after
 * onItemSelected fires.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components.inputs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.ValidationError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.TypedOptionItem
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.screens.form.util.toErrorMessage
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * A null selection becomes an empty list through listOfNotNull, so no option is marked. Without a
 * painter argument, the theme's check icon is used.
 */
@Composable
internal fun FormOptionPicker(
    optionItems: List<TypedOptionItem.TitleOptionItem>,
    selectedOptionItem: TypedOptionItem.TitleOptionItem?,
    validationError: ValidationError?,
    painter: Painter = MaterialTheme.icons.check,
    onItemSelected: (TypedOptionItem.TitleOptionItem) -> Unit
) {
    FormOptionPicker(
        optionItems = optionItems,
        selectedOptionItems = listOfNotNull(selectedOptionItem),
        validationError = validationError,
        painter = painter,
        onItemSelected = onItemSelected
    )
}

/**
 * Options are matched by optionId rather than object equality, so a selected item built separately
 * still marks the right option. Duplicate entries in selectedOptionItems change nothing.
 */
@Composable
internal fun FormOptionPicker(
    optionItems: List<TypedOptionItem.TitleOptionItem>,
    selectedOptionItems: List<TypedOptionItem.TitleOptionItem>,
    validationError: ValidationError?,
    painter: Painter = MaterialTheme.icons.check,
    onItemSelected: (TypedOptionItem.TitleOptionItem) -> Unit
) {
    // selectableGroup lets accessibility services announce the rows as one set of choices.
    // spacedBy puts a small gap between the rows.
    Column(
        modifier = Modifier.selectableGroup(),
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.small),
        horizontalAlignment = Alignment.Start
    ) {
        // Options are drawn in list order. An empty list draws nothing except the error text, if
        // there is one.
        optionItems.forEach { optionItem ->
            val selected = selectedOptionItems.any { it.optionId == optionItem.optionId }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A tap only calls onItemSelected, and the caller decides whether that selects or
                // deselects. The semantics selected flag lets screen readers report the same state
                // that the border colour shows.
                OutlinedButton(
                    onClick = { onItemSelected(optionItem) },
                    shape = RoundedCornerShape(SMIDimens.Radius.small),
                    border = BorderStroke(SMIDimens.Stroke.thin, getSelectionColor(selected)),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = MaterialTheme.branding.form.formOptionButtonBackground
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(SMIDimens.zero)
                        .semantics { this.selected = selected }
                ) {
                    Column(
                        modifier = Modifier.padding(SMIDimens.Padding.extraLarge),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = optionItem.titleItem.title,
                            color = MaterialTheme.branding.carousel.carouselTitleText,
                            textAlign = TextAlign.Start
                        )
                    }
                    // The weighted spacer fills the width left between the title column and the
                    // icon column, which pushes the icon to the end. The button content is laid
                    // out as a row, so weight is available here.
                    Spacer(modifier = Modifier.weight(1f))
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        // The icon is composed only for selected options, so unselected buttons
                        // reserve no icon space in the end column.
                        if (selected) {
                            Icon(
                                painter = painter,
                                contentDescription = stringResource(R.string.smi_carousel_selected_icon_accessibility),
                                modifier = Modifier
                                    .width(SMIDimens.Icon.medium)
                                    .height(SMIDimens.Icon.medium),
                                tint = MaterialTheme.branding.form.formOptionButtonIcon.resolveTint(painter)
                            )
                        }
                    }
                }
            }
        }

        // The error is turned into text using the current context. If there is no error, or the
        // conversion yields null, no text is drawn.
        validationError
            ?.let { it.toErrorMessage(LocalContext.current) }
            ?.let {
                Text(text = it, color = MaterialTheme.branding.form.formOptionTextError)
            }
    }
}

/**
 * Picks the border colour from the form branding, with one colour for selected options and another
 * for all others.
 */
@Composable
private fun getSelectionColor(selected: Boolean) =
    if (selected) {
        MaterialTheme.branding.form.formOptionButtonBorderSelected
    } else {
        MaterialTheme.branding.form.formOptionButtonBorder
    }
