package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.fallbackmessage

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Contains default values used by [FallbackMessageDialog]
 */
internal object FallbackMessageDefaults {

  /**
   * Default colors for the fallback message
   */
  @Composable
  fun defaultColors(): FallbackMessageColors =
    FallbackMessageColors(
      containerColor = MaterialTheme.branding.fallback.background,
      contentColor = MaterialTheme.branding.fallback.confirmationText,
      leaveButtonColors = ButtonColors(
        containerColor = MaterialTheme.branding.fallback.confirmationButton,
        contentColor = MaterialTheme.branding.fallback.confirmationButtonText,
        disabledContainerColor = Color.Unspecified,
        disabledContentColor = Color.Unspecified
      )
    )

  /**
   * Default text style for the fallback message
   */
  @Composable
  fun defaultTextStyle(): TextStyle = MaterialTheme.typography.titleMedium
}
