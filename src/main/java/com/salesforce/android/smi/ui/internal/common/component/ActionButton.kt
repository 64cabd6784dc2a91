/*
 * Draws an elevated Material3 button with a single text label that fills the available width
 * unless told otherwise. One overload takes a complete ButtonColors, and the other takes only a
 * container and content color, builds ButtonColors from the elevated defaults and then delegates
 * to the first. Padding is applied to the label text rather than to the button. A preview renders
 * both overloads under the app theme.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme

/**
 * Action button composable.
 *
 * Wraps Material3's [ElevatedButton] with an optional fill-max-width modifier
 * and applies [contentPadding] around the button text.
 */
@Composable
internal fun ActionButton(
  modifier: Modifier = Modifier,
  text: String,
  fillMaxWidth: Boolean = true,
  colors: ButtonColors,
  textStyle: TextStyle = MaterialTheme.typography.labelLarge.copy(
    fontWeight = FontWeight.Medium,
  ),
  shape: Shape = RoundedCornerShape(SMIDimens.Radius.medium),
  border: BorderStroke? = null,
  enabled: Boolean = true,
  contentPadding: PaddingValues = PaddingValues(SMIDimens.Padding.medium),
  onClick: () -> Unit,
) {
  // The caller's modifier comes first, so fillMaxWidth is appended after whatever the caller set;
  // when fillMaxWidth is false, chaining the empty Modifier adds nothing.
  ElevatedButton(
    onClick = onClick,
    modifier = modifier.then(
      if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier,
    ),
    enabled = enabled,
    shape = shape,
    colors = colors,
    border = border,
  ) {
    // contentPadding pads the label inside the button's own content area, so it adds to the
    // padding that ElevatedButton already applies rather than replacing it.
    Text(
      text = text,
      modifier = Modifier.padding(contentPadding),
      style = textStyle,
    )
  }
}

/**
 * Overload that takes container and content colors and applies them
 * to [ButtonDefaults.elevatedButtonColors].
 */
@Composable
internal fun ActionButton(
  modifier: Modifier = Modifier,
  text: String,
  fillMaxWidth: Boolean = true,
  containerColor: Color,
  contentColor: Color,
  textStyle: TextStyle = MaterialTheme.typography.labelLarge.copy(
    fontWeight = FontWeight.Medium,
  ),
  shape: Shape = RoundedCornerShape(SMIDimens.Radius.medium),
  border: BorderStroke? = null,
  enabled: Boolean = true,
  contentPadding: PaddingValues = PaddingValues(SMIDimens.Padding.medium),
  onClick: () -> Unit,
) {
  // Starts from elevatedButtonColors and overrides only the container and content colors, so the
  // disabled colors keep the elevated defaults.
  ActionButton(
    modifier = modifier,
    text = text,
    fillMaxWidth = fillMaxWidth,
    colors = ButtonDefaults.elevatedButtonColors().copy(
      containerColor = containerColor,
      contentColor = contentColor,
    ),
    textStyle = textStyle,
    shape = shape,
    border = border,
    enabled = enabled,
    contentPadding = contentPadding,
    onClick = onClick,
  )
}

// ---------- Previews ---------------------------------------------------------

@Preview(showBackground = true)
@Composable
private fun ActionButtonPreview() {
  // The previews run inside SMITheme so that MaterialTheme.colorScheme and the default text style
  // come from the app theme.
  SMITheme {
    val c = MaterialTheme.colorScheme
    androidx.compose.foundation.layout.Column(
      verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
        SMIDimens.Padding.medium,
      ),
    ) {
      // Passing filled buttonColors shows that the ButtonColors overload still draws an elevated
      // button, only with different colors.
      ActionButton(
        text = "Continue",
        colors = ButtonDefaults.buttonColors(
          containerColor = c.primary,
          contentColor = c.onPrimary,
        ),
        onClick = {},
      )
      // Outlined colors together with an explicit border imitate an outlined button; the border
      // has to be given because ActionButton defaults to none.
      ActionButton(
        text = "Cancel",
        colors = ButtonDefaults.outlinedButtonColors(
          contentColor = c.onSurface,
        ),
        border = BorderStroke(
          width = 1.dp,
          color = c.outline,
        ),
        onClick = {},
      )
      // Uses the overload that takes a container and content color pair.
      ActionButton(
        text = "Primary",
        containerColor = c.primary,
        contentColor = c.onPrimary,
        onClick = {},
      )
    }
  }
}
