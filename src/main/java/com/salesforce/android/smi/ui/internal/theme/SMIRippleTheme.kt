/*
 * Builds Material 3 ripple configurations whose alpha for every interaction state is the given
 * color's own alpha, plus a default that uses the branding cancel-button pressed color.
 */
package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun createRippleTheme(color: Color): RippleConfiguration {
    // For example, a color with alpha 0.2 gives 0.2 for pressed, hovered, focused and dragged
    // alike.
    val alpha = color.alpha
    return RippleConfiguration(
        color = color,
        rippleAlpha = RippleAlpha(
            pressedAlpha = alpha,
            hoveredAlpha = alpha,
            focusedAlpha = alpha,
            draggedAlpha = alpha
        )
    )
}

internal val DefaultRippleTheme
    @Composable get() = createRippleTheme(MaterialTheme.branding.common.cancelButtonBgPressed)
