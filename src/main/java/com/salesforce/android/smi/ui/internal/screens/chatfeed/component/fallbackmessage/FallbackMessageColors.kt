package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.fallbackmessage

import androidx.compose.material3.ButtonColors
import androidx.compose.ui.graphics.Color

/**
 *  Represents the colors of the fallback message.
 *
 * @param containerColor Represents the container color for this fallback message.
 * @param contentColor Represents the color of the text for this fallback message.
 * @param leaveButtonColors Colors use to format the leave button
 */
internal data class FallbackMessageColors(
  val containerColor: Color,
  val contentColor: Color,
  val leaveButtonColors: ButtonColors
)
