/*
 * Fixed colors for the light theme, as ARGB hex literals. The dark palette reads some of these, so
 * editing one can change dark mode as well.
 */
package com.salesforce.android.smi.ui.internal.theme.colors

import androidx.compose.ui.graphics.Color

@Suppress("MagicNumber")
internal object DefaultLightTokenPalette {
    val white = Color(0xFFFFFFFF)
    val offWhite = Color(0xFFFAFAF9)
    val paleGray = Color(0xFFF3F2F2)
    val lightGray = Color(0xFFDDDBDA)
    val coolGray = Color(0xFFCED0D2)
    val mediumGray = Color(0xFFB3B3B3)
    val darkGray = Color(0xFF706E6B)
    /**
     * Alpha 0x80 is 128/255, making this `darkGray` at about 50% opacity.
     */
    val darkGrayTranslucent = Color(0x80706E6B)
    val charcoal = Color(0xFF2B2826)
    val black = Color(0xFF000000)
    val blue = Color(0xFF0070D2)
    /**
     * `DefaultDarkTokenPalette` copies this value, as it also does with `forestGreen`, `gold` and
     * `orange` below.
     */
    val oceanBlue = Color(0xFF107CAD)
    val navy = Color(0xFF014485)
    val indigo = Color(0xFF062680)
    val red = Color(0xFFA61A14)
    val green = Color(0xFF04844B)
    val forestGreen = Color(0xFF2E844A)
    val yellow = Color(0xFFFCC003)
    val lightOrange = Color(0xFFFFB75D)
    val gold = Color(0xFFE4A201)
    val orange = Color(0xFFF38303)
}
