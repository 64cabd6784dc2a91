/*
 * Holds the 37 colors shared by common controls (status colors, call-to-action buttons, links,
 * cards, icons, buttons in normal, focused and disabled states, cancel buttons, input fields,
 * navigation and the image viewer) as one immutable object. Instances come from one of two
 * sources. The secondary constructor spreads a smaller SMIColorTokens palette across every slot.
 * defaultCommonBranding reads each slot from its own color resource and can only run during
 * composition. Hand-written equals, hashCode and toString cover all 37 properties, so two
 * instances with the same colors compare equal and hash alike.
 */
package com.salesforce.android.smi.ui.internal.theme.colors.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorTokens

/**
 * Common colors for items such as buttons, headers, etc.
 */
class CommonBranding(
    val warning: Color,
    val success: Color,
    val tertiary: Color,
    val highlight: Color,
    val ctaButtons: Color,
    val ctaButtonsText: Color,
    val urlText: Color,
    val cardBackground: Color,
    val cardBorder: Color,
    val cardHeadlineText: Color,
    val cardSubheaderText: Color,
    val iconForeground: Color,
    val iconBackground: Color,
    val iconBackgroundSecondary: Color,
    val iconDisabled: Color,
    val iconError: Color,
    val buttonText: Color,
    val buttonBackground: Color,
    val buttonBorder: Color,
    val buttonFocusText: Color,
    val buttonFocusBackground: Color,
    val buttonDisabledText: Color,
    val buttonDisabledBackground: Color,
    val buttonDisabledSelectedText: Color,
    val buttonDisabledSelectedBackground: Color,
    val cancelButtonActive: Color,
    val cancelButtonBgActive: Color,
    val cancelButtonPressed: Color,
    val cancelButtonBgPressed: Color,
    val inputBackground: Color,
    val inputBorder: Color,
    val inputText: Color,
    val inputPlaceholder: Color,
    val navigationBackground: Color,
    val navigationText: Color,
    val navigationIcon: Color,
    val imageViewerBackground: Color
) {

    /**
     * Derives every slot from a token palette, so many roles share one token. For example, accent
     * feeds ctaButtons, ctaButtonsText, urlText and iconBackground. Disabled feeds
     * iconBackgroundSecondary, iconDisabled, buttonDisabledText, buttonDisabledSelectedBackground,
     * cancelButtonBgActive and inputPlaceholder. The focused button swaps the normal pair: normal
     * text is buttonForeground on background, while focused text is background on
     * buttonForeground. Each token is read once, when this constructor runs.
     */
    constructor(colorTokens: SMIColorTokens) : this(
        warning = colorTokens.warning,
        success = colorTokens.success,
        tertiary = colorTokens.tertiary,
        highlight = colorTokens.highlight,
        ctaButtons = colorTokens.accent,
        ctaButtonsText = colorTokens.accent,
        urlText = colorTokens.accent,
        cardBackground = colorTokens.surface,
        cardBorder = colorTokens.secondaryText,
        cardHeadlineText = colorTokens.primaryText,
        cardSubheaderText = colorTokens.secondaryText,
        iconForeground = colorTokens.contrast,
        iconBackground = colorTokens.accent,
        iconBackgroundSecondary = colorTokens.disabled,
        iconDisabled = colorTokens.disabled,
        iconError = colorTokens.contrast,
        buttonText = colorTokens.buttonForeground,
        buttonBackground = colorTokens.background,
        buttonBorder = colorTokens.border,
        buttonFocusText = colorTokens.background,
        buttonFocusBackground = colorTokens.buttonForeground,
        buttonDisabledText = colorTokens.disabled,
        buttonDisabledBackground = colorTokens.background,
        buttonDisabledSelectedText = colorTokens.neutral,
        buttonDisabledSelectedBackground = colorTokens.disabled,
        cancelButtonActive = colorTokens.contrast,
        cancelButtonBgActive = colorTokens.disabled,
        cancelButtonPressed = colorTokens.contrast,
        cancelButtonBgPressed = colorTokens.pressedBackground,
        inputBackground = colorTokens.background,
        inputBorder = colorTokens.border,
        inputText = colorTokens.bodyText,
        inputPlaceholder = colorTokens.disabled,
        navigationBackground = colorTokens.surface,
        navigationText = colorTokens.primaryText,
        navigationIcon = colorTokens.primaryText,
        imageViewerBackground = colorTokens.tertiary,
    )

    /**
     * Gives value equality by comparing properties one at a time in declaration order and stopping
     * at the first pair that differs.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference is equal without checking any colors.
        if (this === other) return true
        // Null and every other type fail here. The class is final, so no subclass instance can
        // pass.
        if (other !is CommonBranding) return false

        // Every property added to the primary constructor must also be compared here, hashed in
        // hashCode and printed in toString. Otherwise two instances that differ only in that
        // property would compare equal.
        if (warning != other.warning) return false
        if (success != other.success) return false
        if (tertiary != other.tertiary) return false
        if (highlight != other.highlight) return false
        if (ctaButtons != other.ctaButtons) return false
        if (ctaButtonsText != other.ctaButtonsText) return false
        if (urlText != other.urlText) return false
        if (cardBackground != other.cardBackground) return false
        if (cardBorder != other.cardBorder) return false
        if (cardHeadlineText != other.cardHeadlineText) return false
        if (cardSubheaderText != other.cardSubheaderText) return false
        if (iconForeground != other.iconForeground) return false
        if (iconBackground != other.iconBackground) return false
        if (iconBackgroundSecondary != other.iconBackgroundSecondary) return false
        if (iconDisabled != other.iconDisabled) return false
        if (iconError != other.iconError) return false
        if (buttonText != other.buttonText) return false
        if (buttonBackground != other.buttonBackground) return false
        if (buttonBorder != other.buttonBorder) return false
        if (buttonFocusText != other.buttonFocusText) return false
        if (buttonFocusBackground != other.buttonFocusBackground) return false
        if (buttonDisabledText != other.buttonDisabledText) return false
        if (buttonDisabledBackground != other.buttonDisabledBackground) return false
        if (buttonDisabledSelectedText != other.buttonDisabledSelectedText) return false
        if (buttonDisabledSelectedBackground != other.buttonDisabledSelectedBackground) return false
        if (cancelButtonActive != other.cancelButtonActive) return false
        if (cancelButtonBgActive != other.cancelButtonBgActive) return false
        if (cancelButtonPressed != other.cancelButtonPressed) return false
        if (cancelButtonBgPressed != other.cancelButtonBgPressed) return false
        if (inputBackground != other.inputBackground) return false
        if (inputBorder != other.inputBorder) return false
        if (inputText != other.inputText) return false
        if (inputPlaceholder != other.inputPlaceholder) return false
        if (navigationBackground != other.navigationBackground) return false
        if (navigationText != other.navigationText) return false
        if (navigationIcon != other.navigationIcon) return false
        if (imageViewerBackground != other.imageViewerBackground) return false

        // This is reached only when all 37 color pairs match.
        return true
    }

    /**
     * Combines the same 37 properties as equals, in the same order, using the usual multiply-by-31
     * scheme, so equal instances always get equal hashes. Int overflow simply wraps around, which
     * is harmless for a hash.
     */
    override fun hashCode(): Int {
        var result = warning.hashCode()
        // As a worked example, if warning hashed to 2 and success to 3, result becomes 31 * 2 + 3
        // = 65. The next line then computes 31 * 65 plus the tertiary hash. Because of this
        // weighting, swapping two colors between slots usually changes the hash.
        result = 31 * result + success.hashCode()
        result = 31 * result + tertiary.hashCode()
        result = 31 * result + highlight.hashCode()
        result = 31 * result + ctaButtons.hashCode()
        result = 31 * result + ctaButtonsText.hashCode()
        result = 31 * result + urlText.hashCode()
        result = 31 * result + cardBackground.hashCode()
        result = 31 * result + cardBorder.hashCode()
        result = 31 * result + cardHeadlineText.hashCode()
        result = 31 * result + cardSubheaderText.hashCode()
        result = 31 * result + iconForeground.hashCode()
        result = 31 * result + iconBackground.hashCode()
        result = 31 * result + iconBackgroundSecondary.hashCode()
        result = 31 * result + iconDisabled.hashCode()
        result = 31 * result + iconError.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + buttonBackground.hashCode()
        result = 31 * result + buttonBorder.hashCode()
        result = 31 * result + buttonFocusText.hashCode()
        result = 31 * result + buttonFocusBackground.hashCode()
        result = 31 * result + buttonDisabledText.hashCode()
        result = 31 * result + buttonDisabledBackground.hashCode()
        result = 31 * result + buttonDisabledSelectedText.hashCode()
        result = 31 * result + buttonDisabledSelectedBackground.hashCode()
        result = 31 * result + cancelButtonActive.hashCode()
        result = 31 * result + cancelButtonBgActive.hashCode()
        result = 31 * result + cancelButtonPressed.hashCode()
        result = 31 * result + cancelButtonBgPressed.hashCode()
        result = 31 * result + inputBackground.hashCode()
        result = 31 * result + inputBorder.hashCode()
        result = 31 * result + inputText.hashCode()
        result = 31 * result + inputPlaceholder.hashCode()
        result = 31 * result + navigationBackground.hashCode()
        result = 31 * result + navigationText.hashCode()
        result = 31 * result + navigationIcon.hashCode()
        result = 31 * result + imageViewerBackground.hashCode()
        return result
    }

    /**
     * Prints every property as name=value in constructor order, with each Color shown through its
     * own toString. This makes it easy to compare two brandings when debugging.
     */
    override fun toString(): String {
        return "CommonBranding(warning=$warning, success=$success, tertiary=$tertiary, highlight=$highlight, ctaButtons=$ctaButtons, ctaButtonsText=$ctaButtonsText, urlText=$urlText, cardBackground=$cardBackground, cardBorder=$cardBorder, cardHeadlineText=$cardHeadlineText, cardSubheaderText=$cardSubheaderText, iconForeground=$iconForeground, iconBackground=$iconBackground, iconBackgroundSecondary=$iconBackgroundSecondary, iconDisabled=$iconDisabled, iconError=$iconError, buttonText=$buttonText, buttonBackground=$buttonBackground, buttonBorder=$buttonBorder, buttonFocusText=$buttonFocusText, buttonFocusBackground=$buttonFocusBackground, buttonDisabledText=$buttonDisabledText, buttonDisabledBackground=$buttonDisabledBackground, buttonDisabledSelectedText=$buttonDisabledSelectedText, buttonDisabledSelectedBackground=$buttonDisabledSelectedBackground, cancelButtonActive=$cancelButtonActive, cancelButtonBgActive=$cancelButtonBgActive, cancelButtonPressed=$cancelButtonPressed, cancelButtonBgPressed=$cancelButtonBgPressed, inputBackground=$inputBackground, inputBorder=$inputBorder, inputText=$inputText, inputPlaceholder=$inputPlaceholder, navigationBackground=$navigationBackground, navigationText=$navigationText, navigationIcon=$navigationIcon, imageViewerBackground=$imageViewerBackground)"
    }

    companion object {
        @Composable
        fun defaultCommonBranding() = CommonBranding(
            warning = colorResource(R.color.smi_color_warning),
            success = colorResource(R.color.smi_color_success),
            tertiary = colorResource(R.color.smi_color_tertiary),
            highlight = colorResource(R.color.smi_color_highlight),
            ctaButtons = colorResource(R.color.smi_cta_buttons),
            ctaButtonsText = colorResource(R.color.smi_cta_buttons_text),
            cardBackground = colorResource(R.color.smi_card_background),
            urlText = colorResource(R.color.smi_url_text),
            cardBorder = colorResource(R.color.smi_card_border),
            cardHeadlineText = colorResource(R.color.smi_card_headline_text),
            cardSubheaderText = colorResource(R.color.smi_card_subheader_text),
            iconForeground = colorResource(R.color.smi_icon_foreground),
            iconBackground = colorResource(R.color.smi_icon_background),
            iconBackgroundSecondary = colorResource(R.color.smi_icon_background_secondary),
            iconDisabled = colorResource(R.color.smi_icon_disabled),
            iconError = colorResource(R.color.smi_icon_error),
            buttonText = colorResource(R.color.smi_button_text),
            buttonBackground = colorResource(R.color.smi_button_background),
            buttonBorder = colorResource(R.color.smi_button_border),
            buttonFocusText = colorResource(R.color.smi_button_focus_text),
            buttonFocusBackground = colorResource(R.color.smi_button_focus_background),
            buttonDisabledText = colorResource(R.color.smi_button_disabled_text),
            buttonDisabledBackground = colorResource(R.color.smi_button_disabled_background),
            buttonDisabledSelectedText = colorResource(R.color.smi_button_disabled_selected_text),
            buttonDisabledSelectedBackground = colorResource(R.color.smi_button_disabled_selected_background),
            cancelButtonActive = colorResource(R.color.smi_cancel_button_active),
            cancelButtonBgActive = colorResource(R.color.smi_cancel_button_bg_active),
            cancelButtonPressed = colorResource(R.color.smi_cancel_button_pressed),
            cancelButtonBgPressed = colorResource(R.color.smi_cancel_button_bg_pressed),
            inputBackground = colorResource(R.color.smi_input_background),
            inputBorder = colorResource(R.color.smi_input_border),
            inputText = colorResource(R.color.smi_input_text),
            inputPlaceholder = colorResource(R.color.smi_input_placeholder),
            navigationBackground = colorResource(R.color.smi_navigation_background),
            navigationText = colorResource(R.color.smi_navigation_text),
            navigationIcon = colorResource(R.color.smi_navigation_icon),
            imageViewerBackground = colorResource(R.color.smi_image_viewer_background),
        )
    }
}
