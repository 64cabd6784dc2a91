/*
 * Holds the ten colors for the transcript screen's background, text, leave and cancel buttons and
 * progress indicator. They come from shared SMIColorTokens through the secondary constructor, or
 * from fixed color resources through a composable factory. Both paths fill the fields in
 * declaration order.
 */
package com.salesforce.android.smi.ui.internal.theme.colors.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorTokens

data class TranscriptBranding(
    val background: Color,
    val text: Color,
    val buttonLeave: Color,
    val buttonLeaveText: Color,
    val buttonLeaveBorder: Color,
    val buttonCancel: Color,
    val buttonCancelText: Color,
    val buttonCancelBorder: Color,
    val progressIndicator: Color,
    val progressIndicatorBackground: Color,
) {

  /**
   * Tokens are reused: text and buttonCancelText use secondaryForeground; buttonLeaveText,
   * buttonLeaveBorder and progressIndicator use brandPrimary; buttonLeave and
   * progressIndicatorBackground use neutralBackground; buttonCancel uses surface and
   * buttonCancelBorder uses border.
   */
  constructor(colorTokens: SMIColorTokens) : this(
      colorTokens.background, colorTokens.secondaryForeground, colorTokens.neutralBackground, colorTokens.brandPrimary, colorTokens.brandPrimary, colorTokens.surface, colorTokens.secondaryForeground,
      colorTokens.border, colorTokens.brandPrimary, colorTokens.neutralBackground
  )

  companion object {

    // This must be called from composable code, because colorResource reads the current
    // composition's resources; each of the ten positional arguments lines up with one field in
    // order.
    @Composable
    fun defaultTranscriptBranding(): TranscriptBranding {
      return TranscriptBranding(
          colorResource(R.color.smi_transcript_background),
          colorResource(R.color.smi_transcript_text),
          colorResource(R.color.smi_transcript_button_leave),
          colorResource(R.color.smi_transcript_button_leave_text),
          colorResource(R.color.smi_transcript_button_leave_border),
          colorResource(R.color.smi_transcript_button_cancel),
          colorResource(R.color.smi_transcript_button_cancel_text),
          colorResource(R.color.smi_transcript_button_cancel_border),
          colorResource(R.color.smi_transcript_progress_indicator),
          colorResource(R.color.smi_transcript_progress_indicator_background)
      )
    }
  }
}
