/*
 * Holds the complete colour set for the form screens: submit, next and back buttons, option and
 * input fields, the leave or cancel confirmation dialog, the progress bar and icons. An instance
 * can be built in two independent ways: by mapping a small SMIColorTokens palette onto every slot,
 * or by reading one Android colour resource per slot inside composition. Because it is a data
 * class, instances compare by value, and copy() can override single slots after either path has
 * filled the rest. Nothing links the two paths, so the token mapping and the resource values can
 * give different defaults.
 */
package com.salesforce.android.smi.ui.internal.theme.colors.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorTokens

/**
 * 실제 사용자에게 제시되는 Form(폼) 화면의 색상을 관리하는 Branding
 */
public data class FormBranding(
    val formSubmitButton: Color,
    val formSubmitButtonText: Color,
    val formNextButton: Color,
    val formNextButtonText: Color,
    val formBackButton: Color,
    val formBackButtonText: Color,
    val formBackground: Color,
    val formTitleText: Color,
    val formSubTitleText: Color,
    val formOptionTitle: Color,
    val formOptionButtonBackground: Color,
    val formOptionButtonText: Color,
    val formOptionButtonBorder: Color,
    val formOptionButtonBorderSelected: Color,
    val formOptionButtonBorderRequired: Color,
    val formOptionTextError: Color,
    val formInputFooterLabel: Color,
    val formInputBorder: Color,
    val formInputBorderActive: Color,
    val formInputBorderError: Color,
    val formInputTitleText: Color,
    val formInputText: Color,
    val formInputBackground: Color,
    val formConfirmationButtonLeave: Color,
    val formConfirmationButtonLeaveText: Color,
    val formConfirmationButtonCancel: Color,
    val formConfirmationButtonCancelText: Color,
    val formConfirmationButtonCancelBorder: Color,
    val formProgressBarForeground: Color,
    val formCellIconBackgroundDisabled: Color,
    val formCellIconDisabled: Color,
    val formOptionButtonIcon: Color,
    val formDatePickerIcon: Color,
) {

    /**
     * Each form slot is filled from a shared token, so changing one token recolours many slots at
     * once. For example, brandPrimary feeds nine slots: the submit, next and leave fills, the
     * back-button text, the selected option border, the active input border, the progress bar, the
     * option icon and the date-picker icon. Primary actions pair a brandPrimary fill with
     * brandInverse text, and the back button swaps that pair. Required and error states use the
     * error token. Most text and resting borders use foreground. Cancel uses neutralBackground
     * with secondaryForeground for both its text and its border.
     */
    public constructor(
        colorTokens: SMIColorTokens
    ) : this(
        formSubmitButton = colorTokens.brandPrimary,
        formSubmitButtonText = colorTokens.brandInverse,
        formNextButton = colorTokens.brandPrimary,
        formNextButtonText = colorTokens.brandInverse,
        formBackButton = colorTokens.brandInverse,
        formBackButtonText = colorTokens.brandPrimary,
        formBackground = colorTokens.background,
        formTitleText = colorTokens.foreground,
        formSubTitleText = colorTokens.foreground,
        formOptionTitle = colorTokens.foreground,
        formOptionButtonBackground = colorTokens.neutral,
        formOptionButtonText = colorTokens.foreground,
        formOptionButtonBorder = colorTokens.foreground,
        formOptionButtonBorderSelected = colorTokens.brandPrimary,
        formOptionButtonBorderRequired = colorTokens.error,
        formOptionTextError = colorTokens.error,
        formInputFooterLabel = colorTokens.foreground,
        formInputBorder = colorTokens.foreground,
        formInputBorderActive = colorTokens.brandPrimary,
        formInputBorderError = colorTokens.error,
        formInputTitleText = colorTokens.foreground,
        formInputText = colorTokens.foreground,
        formInputBackground = colorTokens.background,
        formConfirmationButtonLeave = colorTokens.brandPrimary,
        formConfirmationButtonLeaveText = colorTokens.brandInverse,
        formConfirmationButtonCancel = colorTokens.neutralBackground,
        formConfirmationButtonCancelText = colorTokens.secondaryForeground,
        formConfirmationButtonCancelBorder = colorTokens.secondaryForeground,
        formProgressBarForeground = colorTokens.brandPrimary,
        formCellIconBackgroundDisabled = colorTokens.disabledBackground,
        formCellIconDisabled = colorTokens.neutral,
        formOptionButtonIcon = colorTokens.brandPrimary,
        formDatePickerIcon = colorTokens.brandPrimary,
    )

    /**
     * Gives access to the resource-based default without an existing instance or a token palette.
     */
    public companion object {
        // Can only be called from a composable, because each colorResource call resolves its id
        // against the current composition's resources and configuration. Qualified resource
        // variants can therefore change the result, for example in a night theme. A new instance
        // is built on every call and is not cached here. The result depends only on the R.color
        // values and ignores SMIColorTokens.
        @Composable
        public fun defaultFormBranding(): FormBranding = FormBranding(
            formSubmitButton = colorResource(id = R.color.smi_form_submit_button),
            formSubmitButtonText = colorResource(id = R.color.smi_form_submit_button_text),
            formNextButton = colorResource(id = R.color.smi_form_next_button),
            formNextButtonText = colorResource(id = R.color.smi_form_next_button_text),
            formBackButton = colorResource(id = R.color.smi_form_back_button),
            formBackButtonText = colorResource(id = R.color.smi_form_back_button_text),
            formBackground = colorResource(id = R.color.smi_form_background),
            formTitleText = colorResource(id = R.color.smi_form_title_text),
            formSubTitleText = colorResource(id = R.color.smi_form_sub_title_text),
            formOptionTitle = colorResource(id = R.color.smi_form_option_title),
            formOptionButtonBackground = colorResource(id = R.color.smi_form_option_button_background),
            formOptionButtonText = colorResource(id = R.color.smi_form_option_button_text),
            formOptionButtonBorder = colorResource(id = R.color.smi_form_option_button_border),
            formOptionButtonBorderSelected = colorResource(id = R.color.smi_form_option_button_border_selected),
            formOptionButtonBorderRequired = colorResource(id = R.color.smi_form_option_button_border_required),
            formOptionTextError = colorResource(id = R.color.smi_form_option_text_error),
            formInputFooterLabel = colorResource(id = R.color.smi_form_input_footer_label),
            formInputBorder = colorResource(id = R.color.smi_form_input_border),
            formInputBorderActive = colorResource(id = R.color.smi_form_input_border_active),
            formInputBorderError = colorResource(id = R.color.smi_form_input_border_error),
            formInputTitleText = colorResource(id = R.color.smi_form_input_title_text),
            formInputText = colorResource(id = R.color.smi_form_input_text),
            formInputBackground = colorResource(id = R.color.smi_form_input_background),
            formConfirmationButtonLeave = colorResource(id = R.color.smi_form_confirmation_button_leave),
            formConfirmationButtonLeaveText = colorResource(id = R.color.smi_form_confirmation_button_leave_text),
            formConfirmationButtonCancel = colorResource(id = R.color.smi_form_confirmation_button_cancel),
            formConfirmationButtonCancelText = colorResource(id = R.color.smi_form_confirmation_button_cancel_text),
            formConfirmationButtonCancelBorder = colorResource(id = R.color.smi_form_confirmation_button_cancel_border),
            formProgressBarForeground = colorResource(id = R.color.smi_form_proress_bar_foreground),
            formCellIconBackgroundDisabled = colorResource(id = R.color.smi_form_cell_icon_background_disabled),
            formCellIconDisabled = colorResource(id = R.color.smi_form_cell_icon_disabled),
            formOptionButtonIcon = colorResource(id = R.color.smi_form_option_button_icon),
            formDatePickerIcon = colorResource(id = R.color.smi_form_date_picker_icon),
        )
    }
}
