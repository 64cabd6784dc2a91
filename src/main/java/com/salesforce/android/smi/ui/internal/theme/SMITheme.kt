/*
 * Wraps composable content in the chat UI theme. It picks the given color schemes or the defaults,
 * then nests providers: branding tokens for light or dark mode, then icons, then a Material theme
 * built from the matching color tokens and the shared typography, then a ripple configuration. The
 * two `MaterialTheme` extension properties at the end read those branding and icon locals back for
 * any descendant.
 */
package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.salesforce.android.smi.ui.internal.theme.colors.SMIBrandingTokens
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorSchemes

/**
 * The opt-in covers `LocalRippleConfiguration`, which Material3 marks as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun SMITheme(
    schemes: SMIColorSchemes? = null,
    icons: SMIIcons? = null,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Fall back to the default color schemes when none are provided.
    val selectedColors = schemes ?: SMIColorSchemes.defaultColorSchemes()
    // Branding and the Material color scheme both come from `selectedColors` with the same
    // `darkTheme` flag, so they always describe the same mode.
    CompositionLocalProvider(
        SMIColorSchemes.getLocalColorSchemes() provides selectedColors.selectBrandingTokens(darkTheme),
    ) {
        // A null `icons` keeps whatever an enclosing provider already set, so a nested `SMITheme`
        // inherits icons rather than resetting them.
        val selectedIcons = icons ?: LocalIcons.current
        CompositionLocalProvider(LocalIcons provides selectedIcons) {
            MaterialTheme(
                colorScheme = selectedColors.selectColorTokens(darkTheme).toMaterialColorScheme(),
                typography = SMITypes.typography
            ) {
                // `content` sits innermost, so it sees the branding, icons, Material theme and
                // ripple values together.
                CompositionLocalProvider(
                    LocalRippleConfiguration provides DefaultRippleTheme,
                    content = content
                )
            }
        }
    }
}

/**
 * The getter must be composable because reading `current` of a composition local is only allowed
 * during composition.
 */
@get:Composable
public val MaterialTheme.branding: SMIBrandingTokens
    get() = SMIColorSchemes.getLocalColorSchemes().current

@get:Composable
public val MaterialTheme.icons: SMIIcons
    get() = LocalIcons.current
