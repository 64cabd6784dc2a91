/*
 * Draws a rounded, branded card that holds a column of menu rows, and the rows themselves as text
 * buttons with optional leading and trailing icons. Callers place CardMenuItem calls inside
 * CardMenu's content lambda. Each item uses one interaction source for both its button and its
 * press tracking, so it can paint a background while pressed. Each item draws a divider below
 * itself unless it is marked last. The string-resource overload resolves its text and forwards to
 * the String version.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * The enabled flag only switches user scrolling of the column on or off; it does not affect
 * clicks. With the default false, content taller than the card cannot be scrolled by the user.
 */
@Composable
internal fun CardMenu(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = MaterialTheme.branding.common.cardBackground,
    ),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(SMIDimens.Radius.large),
        colors = colors,
    ) {
        // Padding comes before verticalScroll, so the horizontal inset stays fixed outside the
        // scrolled content.
        Column(
            modifier = Modifier
                .padding(horizontal = SMIDimens.Padding.extraLarge)
                .verticalScroll(scrollState, enabled = enabled),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}

/**
 * The backgroundColor is applied only while the item is pressed. With the default Transparent, a
 * press adds no visible fill.
 */
@Composable
internal fun CardMenuItem(
    modifier: Modifier = Modifier,
    text: String,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    onClick: () -> Unit,
    isLast: Boolean = false,
    textAlign: TextAlign = TextAlign.Center,
    style: TextStyle = MaterialTheme.typography.bodyLarge.copy(
        fontWeight = FontWeight.Bold,
    ),
    colors: ButtonColors = ButtonDefaults.buttonColors(contentColor = MaterialTheme.branding.common.cardHeadlineText),
    backgroundColor: Color = Color.Transparent,
) {
    // Remembered so the same source persists across recompositions. The button reports presses
    // into it, and isPressed reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The background is appended after the caller's modifier. It is given no shape, so Compose
    // fills a rectangle rather than the button's rounded shape.
    val itemModifier = if (isPressed) {
        modifier.background(backgroundColor)
    } else {
        modifier
    }
    val shape = RoundedCornerShape(SMIDimens.Radius.large)

    TextButton(
        modifier = itemModifier,
        onClick = onClick,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors,
    ) {
        // The Text takes weight(1f), so it fills all width the icons leave free. Centre
        // arrangement therefore has little effect, and textAlign decides where the text sits.
        Row(
            modifier = Modifier.fillMaxWidth().padding(SMIDimens.Padding.small),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // A null icon adds nothing, and the text then reaches that edge of the row.
            leadingIcon?.invoke()

            Text(
                modifier = Modifier.weight(1f),
                text = text,
                textAlign = textAlign,
                style = style,
            )
            trailingIcon?.invoke()
        }
    }
    // The divider is emitted after the button in the caller's scope, such as CardMenu's column, so
    // it appears below the item.
    if (!isLast) {
        Divider(
            thickness = SMIDimens.Stroke.thin,
        )
    }
}

/**
 * This overload has no backgroundColor parameter, so items built from a resource id always use
 * Transparent and show no pressed fill.
 */
@Composable
internal fun CardMenuItem(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    onClick: () -> Unit,
    isLast: Boolean = false,
    textAlign: TextAlign = TextAlign.Center,
    style: TextStyle = MaterialTheme.typography.bodyLarge.copy(
        fontWeight = FontWeight.Bold,
    ),
    colors: ButtonColors = ButtonDefaults.buttonColors(contentColor = MaterialTheme.branding.common.cardHeadlineText),
) {
    CardMenuItem(
        modifier = modifier,
        text = stringResource(textRes),
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        onClick = onClick,
        isLast = isLast,
        textAlign = textAlign,
        style = style,
        colors = colors,
    )
}

/**
 * Shows four items. The leading icons are empty lambdas, so they are non-null but draw nothing.
 * The third item fills with the error colour while pressed. The last item sets isLast and ends
 * without a divider.
 */
@Preview
@Composable
private fun CardMenuPreview() {
    SMITheme {
        CardMenu {
            CardMenuItem(
                text = "Open Service Center",
                leadingIcon = {
                },
                onClick = {},
            )
            CardMenuItem(
                text = "Attach Files via URL",
                leadingIcon = {
                },
                onClick = {},
            )
            CardMenuItem(
                text = "Connect to an Agent",
                leadingIcon = {
                },
                backgroundColor = MaterialTheme.colorScheme.error,
                onClick = {},
            )
            CardMenuItem(
                text = "This is Last so no divider",
                onClick = {},
                isLast = true,
            )
        }
    }
}
