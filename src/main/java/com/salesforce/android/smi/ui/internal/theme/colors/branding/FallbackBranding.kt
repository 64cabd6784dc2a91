/*
 * Holds the four colors used by the fallback message: its background, its confirmation text, and
 * the confirmation button and that button's text. Colors come either from SMIColorTokens through
 * the secondary constructor or, during composition, from resources. Hand-written equals, hashCode
 * and toString give value semantics over the four colors.
 */
package com.salesforce.android.smi.ui.internal.theme.colors.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorTokens

/**
 * Colors specific to FallbackMessage
 */

class FallbackBranding(
    val background: Color,
    val confirmationText: Color,
    val confirmationButton: Color,
    val confirmationButtonText: Color
) {

    /**
     * Uses neutral as the background and bodyText for the text, with contrast text on an accent
     * button.
     */
    constructor(colorTokens: SMIColorTokens) : this(
        background = colorTokens.neutral,
        confirmationText = colorTokens.bodyText,
        confirmationButton = colorTokens.accent,
        confirmationButtonText = colorTokens.contrast,
    )

    /**
     * Returns false at the first of the four colors that differs. Null and other types fail the
     * type check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FallbackBranding) return false

        if (background != other.background) return false
        if (confirmationText != other.confirmationText) return false
        if (confirmationButton != other.confirmationButton) return false
        if (confirmationButtonText != other.confirmationButtonText) return false

        return true
    }

    /**
     * With the multiply-by-31 scheme, if background hashed to 1 and confirmationText to 2, the
     * first two steps give 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = background.hashCode()
        result = 31 * result + confirmationText.hashCode()
        result = 31 * result + confirmationButton.hashCode()
        result = 31 * result + confirmationButtonText.hashCode()
        return result
    }

    override fun toString(): String {
        return "FallbackBranding(background=$background, confirmationText=$confirmationText, confirmationButton=$confirmationButton, confirmationButtonText=$confirmationButtonText)"
    }

    companion object {
        /**
         * Must be called from composable code because colorResource reads the current Context.
         */
        @Composable
        fun defaultFallbackBranding() = FallbackBranding(
            background = colorResource(R.color.smi_fallback_message_background),
            confirmationText = colorResource(R.color.smi_fallback_message_confirmation_text),
            confirmationButton = colorResource(R.color.smi_fallback_message_confirmation_button),
            confirmationButtonText = colorResource(R.color.smi_fallback_message_confirmation_button_text)
        )
    }
}
