package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter

/**
 * Given a color, calculate if a painter has content that's compatible with [ColorFilter.tint].
 */
internal fun Painter.tintableColor(color: Color): Color {
    // Color.Unspecified means no tint is applied, so bitmaps keep their own colors.
    return when (this) {
        // Cannot apply tint to raster images (webp, png, etc). Default to no tint.

        // May contain raster images that won't be tinted by `color`.
        is BitmapPainter -> Color.Unspecified

        // Otherwise, assume the vector image can be tinted.
        else -> color
    }
}

/**
 * Infix form, e.g. `tint resolveTint painter`, returns the tint or Color.Unspecified for bitmap
 * painters.
 */
internal infix fun Color.resolveTint(painter: Painter): Color {
    return painter.tintableColor(this)
}
