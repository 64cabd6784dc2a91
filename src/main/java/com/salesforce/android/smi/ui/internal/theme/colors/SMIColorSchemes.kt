package com.salesforce.android.smi.ui.internal.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import org.jetbrains.annotations.ApiStatus

/**
 * Theme object holding the light and dark color tokens and branding tokens used to customize specific colors
 */
@ApiStatus.Experimental
data class SMIColorSchemes(
    val lightColorTokens: SMIColorTokens = SMIColorTokens.defaultLightColorTokens(),
    val darkColorTokens: SMIColorTokens = SMIColorTokens.defaultDarkColorTokens(),
    val lightBrandingTokens: SMIBrandingTokens = SMIBrandingTokens(lightColorTokens),
    val darkBrandingTokens: SMIBrandingTokens = SMIBrandingTokens(darkColorTokens),
) {
    /**
     * Picks by the given flag alone; the caller decides what counts as dark mode.
     */
    fun selectColorTokens(isDarkMode: Boolean) =
        if (isDarkMode) darkColorTokens else lightColorTokens

    fun selectBrandingTokens(isDarkMode: Boolean) =
        if (isDarkMode) darkBrandingTokens else lightBrandingTokens

    companion object {
        // Falls back to the light branding tokens of the default color schemes.
        private val LocalBrandingTokens: ProvidableCompositionLocal<SMIBrandingTokens> =
            compositionLocalOf { SMIColorSchemes().lightBrandingTokens }

        /**
         * Creates and returns a default instance of [SMIColorSchemes] with predefined
         * light and dark color tokens and branding tokens.
         *
         * @return A default instance of [SMIColorSchemes].
         */
        @Composable
        fun defaultColorSchemes(): SMIColorSchemes = SMIColorSchemes(
            SMIColorTokens.defaultColorTokens(),
            SMIColorTokens.defaultColorTokens(),
            SMIBrandingTokens.defaultBrandingTokens(),
            SMIBrandingTokens.defaultBrandingTokens()
        )

        /**
         * Returns the composition local of branding tokens, not of whole color schemes. Reads with
         * no provider above get the light branding tokens of a default-constructed
         * SMIColorSchemes.
         */
        fun getLocalColorSchemes(): ProvidableCompositionLocal<SMIBrandingTokens> {
            return LocalBrandingTokens
        }
    }
}
