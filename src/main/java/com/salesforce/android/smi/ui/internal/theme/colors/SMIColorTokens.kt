/*
 * Holds the palette roles that colors are built from. The branding classes take their colors from
 * these fields, and toMaterialColorScheme maps a subset onto a Material 3 ColorScheme. Two
 * built-in sets fill every role from the light and dark default palettes, and defaultColorTokens
 * picks one from the system dark theme setting. It is composable because that setting is read
 * during composition. Roles left out of the scheme, such as warning, success and highlight, reach
 * the UI only through the branding classes.
 */
package com.salesforce.android.smi.ui.internal.theme.colors

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import org.jetbrains.annotations.ApiStatus

/**
 * The base palette roles from which every branding section and the Material color scheme derive.
 */
@ApiStatus.Experimental
data class SMIColorTokens(
    val background: Color,
    val surface: Color,
    val surfaceSecondary: Color,
    val neutral: Color,
    val neutralBackground: Color,
    val pressedBackground: Color,
    val disabledBackground: Color,
    val foreground: Color,
    val secondaryForeground: Color,
    val primaryText: Color,
    val secondaryText: Color,
    val bodyText: Color,
    val placeholder: Color,
    val secondaryPlaceholder: Color,
    val border: Color,
    val disabled: Color,
    val contrast: Color,
    val accent: Color,
    val onAccent: Color,
    val brandPrimary: Color,
    val brandInverse: Color,
    val buttonForeground: Color,
    val highlight: Color,
    val tertiary: Color,
    val error: Color,
    val warning: Color,
    val success: Color,
) {
    fun toMaterialColorScheme(): ColorScheme {
        // The background decides light or dark, not the system setting. A relative luminance under
        // 0.5 counts as dark, so a black background (0) picks the dark base and a white one (1)
        // the light base.
        val isDark = background.luminance() < 0.5f
        val scheme = if (isDark) darkColorScheme() else lightColorScheme()
        // Only the listed roles are replaced. Every other Material role, such as onError or the
        // container colors, keeps the base scheme's default, which is why picking the right base
        // matters.
        return scheme.copy(
            primary = brandPrimary,
            onPrimary = brandInverse,
            secondary = accent,
            onSecondary = onAccent,
            tertiary = tertiary,
            background = background,
            onBackground = foreground,
            surface = surface,
            onSurface = foreground,
            surfaceVariant = surfaceSecondary,
            onSurfaceVariant = secondaryForeground,
            outline = border,
            error = error,
        )
    }

    companion object {
        /**
         * In the light set several roles share one palette color: foreground, primaryText and
         * bodyText are all charcoal, and surfaceSecondary, neutral and disabledBackground are all
         * paleGray.
         */
        fun defaultLightColorTokens(): SMIColorTokens = with(DefaultLightTokenPalette) {
            SMIColorTokens(
                background = white, surface = offWhite, surfaceSecondary = paleGray, neutral = paleGray,
                neutralBackground = lightGray, pressedBackground = coolGray, disabledBackground = paleGray,
                foreground = charcoal, secondaryForeground = darkGray, primaryText = charcoal,
                secondaryText = darkGray, bodyText = charcoal, placeholder = lightGray,
                secondaryPlaceholder = coolGray, border = mediumGray, disabled = darkGrayTranslucent,
                contrast = white, accent = blue, onAccent = white, brandPrimary = navy, brandInverse = white,
                buttonForeground = oceanBlue, highlight = yellow, tertiary = black, error = red,
                warning = orange, success = green,
            )
        }

        /**
         * Most roles switch to the dark palette's lighter foregrounds and darker surfaces. Border,
         * tertiary, highlight and success keep the same palette names as in the light set.
         */
        fun defaultDarkColorTokens(): SMIColorTokens = with(DefaultDarkTokenPalette) {
            SMIColorTokens(
                background = onyx, surface = charcoal, surfaceSecondary = slate, neutral = slate,
                neutralBackground = darkGray, pressedBackground = darkGray, disabledBackground = slate,
                foreground = offWhite, secondaryForeground = lightGray, primaryText = offWhite,
                secondaryText = lightGray, bodyText = offWhite, placeholder = darkGray,
                secondaryPlaceholder = slate, border = mediumGray, disabled = whiteAlpha50,
                contrast = nearBlack, accent = lightBlue, onAccent = nearBlack, brandPrimary = lightBlue,
                brandInverse = nearBlack, buttonForeground = lightBlue, highlight = yellow, tertiary = black,
                error = lightRed, warning = lightOrange, success = green,
            )
        }

        /** The light or dark tokens, as the system's dark theme setting says. */
        @Composable
        fun defaultColorTokens(): SMIColorTokens =
            if (isSystemInDarkTheme()) defaultDarkColorTokens() else defaultLightColorTokens()
    }
}
