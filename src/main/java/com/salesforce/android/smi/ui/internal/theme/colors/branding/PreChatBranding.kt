/*
 * Holds the ten colors used by the pre-chat screen. They come either from shared SMIColorTokens
 * through the secondary constructor, or from fixed color resources through a composable factory.
 * Both paths fill the fields in declaration order, so any field added must be supplied in both
 * places.
 */
package com.salesforce.android.smi.ui.internal.theme.colors.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorTokens

data class PreChatBranding(
    val prechatBackground: Color,
    val prechatBorder: Color,
    val prechatText: Color,
    val prechatTextActive: Color,
    val prechatButton: Color,
    val prechatButtonActive: Color,
    val prechatButtonText: Color,
    val prechatInputBackground: Color,
    val prechatError: Color,
    val prechatDisabled: Color
) {

  /**
   * Several fields share one token: border and text both use foreground, textActive and button
   * both use neutralBackground, and buttonActive uses pressedBackground.
   */
  constructor(colorTokens: SMIColorTokens) : this(colorTokens.background, colorTokens.foreground, colorTokens.foreground, colorTokens.neutralBackground, colorTokens.neutralBackground, colorTokens.pressedBackground, colorTokens.brandPrimary, colorTokens.surface, colorTokens.error, colorTokens.disabled)

  companion object {

    // colorResource reads the current composition's resources, so this must be called from
    // composable code; it resolves each color again on every call.
    @Composable
    fun defaultPreChatBranding(): PreChatBranding {
      return PreChatBranding(
          colorResource(R.color.smi_prechat_background),
          colorResource(R.color.smi_prechat_border),
          colorResource(R.color.smi_prechat_text),
          colorResource(R.color.smi_prechat_text_active),
          colorResource(R.color.smi_prechat_button),
          colorResource(R.color.smi_prechat_button_active),
          colorResource(R.color.smi_prechat_button_text),
          colorResource(R.color.smi_prechat_input_background),
          colorResource(R.color.smi_prechat_error),
          colorResource(R.color.smi_prechat_disabled)
      )
    }
  }
}
