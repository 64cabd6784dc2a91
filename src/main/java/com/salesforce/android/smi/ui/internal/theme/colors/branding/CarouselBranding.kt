/*
 * Holds the twelve carousel colors as one immutable value, built in one of two ways. The secondary
 * constructor maps each color onto a role in a shared SMIColorTokens palette, so several fields
 * reuse one token; for example, accent drives button text, the active progress indicator, the
 * selected highlight and the selected icon background. The composable factory instead reads each
 * color from its own Android color resource. Because that factory calls colorResource, it can only
 * run inside a composition, while the token constructor can be called anywhere.
 */
package com.salesforce.android.smi.ui.internal.theme.colors.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorTokens

/**
 * Responsible for keeping track of all the branding values in Carousel.
 */
data class CarouselBranding(
    val carouselTitleText: Color,
    val carouselSubTitleText: Color,
    val carouselButtonText: Color,
    val carouselButtonTextDisabled: Color,
    val carouselButtonBackground: Color,
    val carouselBackground: Color,
    val carouselProgressIndicatorActive: Color,
    val carouselProgressIndicatorInActive: Color,
    val carouselSelectedHighlight: Color,
    val carouselSelectedIconForeground: Color,
    val carouselSelectedIconBackground: Color,
    val carouselImageBackground: Color,
) {
    /**
     * Every field is derived from the palette, so changing one token moves all the fields tied to
     * it; a new disabled color changes both the disabled button text and the inactive progress
     * indicator.
     */
    constructor(colorTokens: SMIColorTokens) : this(
        carouselTitleText = colorTokens.primaryText,
        carouselSubTitleText = colorTokens.primaryText,
        carouselButtonText = colorTokens.accent,
        carouselButtonTextDisabled = colorTokens.disabled,
        carouselButtonBackground = colorTokens.surface,
        carouselBackground = colorTokens.surface,
        carouselProgressIndicatorActive = colorTokens.accent,
        carouselProgressIndicatorInActive = colorTokens.disabled,
        carouselSelectedHighlight = colorTokens.accent,
        carouselSelectedIconForeground = colorTokens.onAccent,
        carouselSelectedIconBackground = colorTokens.accent,
        carouselImageBackground = colorTokens.surfaceSecondary,
    )

    companion object {
        @Composable
        fun defaultCarouselBranding(): CarouselBranding {
            // Each field reads its own resource, so these colors can be overridden one by one even
            // where the token constructor ties them to a shared role.
            return CarouselBranding(
                carouselTitleText = colorResource(R.color.smi_carousel_title_text),
                carouselSubTitleText = colorResource(R.color.smi_carousel_sub_title_text),
                carouselButtonText = colorResource(R.color.smi_carousel_button_text),
                carouselButtonTextDisabled = colorResource(R.color.smi_carousel_button_text_disabled),
                carouselButtonBackground = colorResource(R.color.smi_carousel_button_background),
                carouselBackground = colorResource(R.color.smi_carousel_background),
                carouselProgressIndicatorActive = colorResource(R.color.smi_carousel_progress_indicator_active),
                carouselProgressIndicatorInActive = colorResource(R.color.smi_carousel_progress_indicator_inactive),
                carouselSelectedHighlight = colorResource(R.color.smi_carousel_selected_highlight),
                carouselSelectedIconForeground = colorResource(R.color.smi_carousel_selected_icon_foreground),
                carouselSelectedIconBackground = colorResource(R.color.smi_carousel_selected_icon_background),
                carouselImageBackground = colorResource(R.color.smi_carousel_image_background),
            )
        }
    }
}
