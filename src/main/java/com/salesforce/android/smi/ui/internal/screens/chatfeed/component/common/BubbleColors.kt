/*
 * Holds the colors for a chat bubble and turns its four basic colors into Material3 button colors.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only containerColor, contentColor and containerOutlineHighlightColor are required. The rest
 * default to earlier parameters, so disabled colors match enabled ones unless set, and
 * containerLeadingOutlineColor follows containerOutlineColor, which itself defaults to
 * containerColor.
 */
data class BubbleColors(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color = containerColor,
    val disabledContentColor: Color = contentColor,
    val containerOutlineColor: Color = containerColor,
    val containerLeadingColor: Color = contentColor,
    val containerLeadingOutlineColor: Color = containerOutlineColor,
    val containerOutlineHighlightColor: Color,
    val contentHighlightColor: Color = containerOutlineHighlightColor,
    val containerHighlightColor: Color = containerOutlineHighlightColor,
) {
    /**
     * This is a composable getter, so it can only be read during composition; the outline, leading
     * and highlight colors are not carried into the result.
     */
    val asButtonColors: ButtonColors
        @Composable
        get() = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
        )
}
