/*
 * Groups the colors of the options screen's action buttons and client menu, and can fill each one
 * from a palette role.
 */
package com.salesforce.android.smi.ui.internal.theme.colors.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorTokens

/**
 * Colors of the conversation options screen: its action buttons and client menu.
 */
data class OptionsBranding(
    val buttonBackground: Color,
    val buttonText: Color,
    val buttonBorder: Color,
    val buttonRipple: Color,
    val menuBackground: Color,
    val menuContent: Color,
    val menuDivider: Color,
) {
    /**
     * buttonText takes the error role, so the action buttons' text uses the palette's error color,
     * which is red in the light defaults. The menu divider and the button border share the border
     * role.
     */
    constructor(colorTokens: SMIColorTokens) : this(
        buttonBackground = colorTokens.background,
        buttonText = colorTokens.error,
        buttonBorder = colorTokens.border,
        buttonRipple = colorTokens.pressedBackground,
        menuBackground = colorTokens.surface,
        menuContent = colorTokens.foreground,
        menuDivider = colorTokens.border,
    )

    companion object {
        // This is composable only because defaultColorTokens reads the system dark theme. Outside
        // composition, use the secondary constructor.
        @Composable
        fun defaultOptionsBranding() = OptionsBranding(SMIColorTokens.defaultColorTokens())
    }
}
