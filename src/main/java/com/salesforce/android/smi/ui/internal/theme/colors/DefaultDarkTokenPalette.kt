/*
 * Fixed colors for the dark theme, written as ARGB hex literals. The top byte is opacity, so most
 * entries are opaque and a few are translucent. Several private entries reuse values from the
 * light palette.
 */
package com.salesforce.android.smi.ui.internal.theme.colors

import androidx.compose.ui.graphics.Color

@Suppress("MagicNumber")
internal object DefaultDarkTokenPalette {
    val white = Color(0xFFFFFFFF)
    val offWhite = Color(0xFFECEBEA)
    val lightGray = Color(0xFFC9C7C5)
    val mediumGray = Color(0xFFB0ADAB)
    /**
     * An alpha of 0x99 is 153/255, about 60% opacity, while 0x80 on the next two lines is 128/255,
     * about 50%.
     */
    val whiteAlpha60 = Color(0x99FFFFFF)
    val whiteAlpha50 = Color(0x80FFFFFF)
    val mediumGrayAlpha50 = Color(0x80B0ADAB)
    val darkGray = Color(0xFF66676B)
    val slate = Color(0xFF30373D)
    val charcoal = Color(0xFF2B2826)
    val onyx = Color(0xFF1A1B1E)
    val nearBlack = Color(0xFF080707)
    val black = Color(0xFF000000)
    val lightBlue = Color(0xFF6EC4FA)
    val blue = Color(0xFF007ADD)
    private val oceanBlue = DefaultLightTokenPalette.oceanBlue
    val navy = Color(0xFF16325C)
    val lightRed = Color(0xFFD4504C)
    val lightOrange = Color(0xFFFFB75D)
    val green = Color(0xFF4BCA81)
    private val forestGreen = DefaultLightTokenPalette.forestGreen
    val yellow = Color(0xFFFCC003)
    private val gold = DefaultLightTokenPalette.gold
    private val orange = DefaultLightTokenPalette.orange
}
