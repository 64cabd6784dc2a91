/*
 * Holds the fixed dimension scale of the UI theme in dp, grouped by purpose into nested objects.
 * Screens pick a named step from these objects instead of a raw number.
 */
package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.ui.unit.dp

internal object SMIDimens {
    /**
     * This object has no members.
     */
    object Alpha

    object Elevation {
        val elevation = 4.dp
    }

    object Icon {
        val small = 20.dp
        val medium = 24.dp
        val large = 32.dp
        val extraLarge = 72.dp
    }

    object Padding {
        val extraSmall = 2.dp
        val small = 4.dp
        val medium = 8.dp
        val large = 12.dp
        val extraLarge = 16.dp
        val huge = 64.dp
    }

    object Radius {
        val small = 4.dp
        val medium = 8.dp
        val large = 16.dp
        val extraLarge = 24.dp
    }

    object Size {
        val small = 12.dp
        val medium = 24.dp
        val large = 48.dp
        val extraLarge = 64.dp
        val xxLarge = 96.dp
        val xxxLarge = 128.dp
        val jumbo = 256.dp
        /**
         * The values banner and panel stand outside the rising small-to-jumbo sequence. Banner
         * falls between xxxLarge and jumbo, and panel is larger than jumbo.
         */
        val banner = 240.dp
        val panel = 350.dp
    }

    object Stroke {
        val thin = 1.dp
        val thick = 3.dp
    }

    /**
     * This value sits at the top level, so any category can use it as a shared zero.
     */
    val zero = 0.dp
}
