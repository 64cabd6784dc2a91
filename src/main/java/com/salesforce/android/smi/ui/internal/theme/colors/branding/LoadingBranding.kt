/*
 * Holds the colours for the loading screen's placeholder layout, covering text, the sent and
 * received bubbles, the avatar, the background and the input placeholder. Like the form branding,
 * it is filled either from SMIColorTokens or from colour resources read inside composition.
 */
package com.salesforce.android.smi.ui.internal.theme.colors.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorTokens

/**
 * 실제 사용자에게 제시되는 Loading(로딩) 화면의 색상을 관리하는 Branding
 */
public data class LoadingBranding(
    val textPlaceholder: Color,
    val sentBubbleBackground: Color,
    val receivedBubbleBackground: Color,
    val avatar: Color,
    val background: Color,
    val inputTextPlaceholder: Color,
) {
    /**
     * Sent bubbles and both text placeholders share placeholder, while received bubbles and the
     * avatar share secondaryPlaceholder. This keeps the two sides of the conversation visually
     * distinct.
     */
    public constructor(colorTokens: SMIColorTokens) : this(
        textPlaceholder = colorTokens.placeholder,
        sentBubbleBackground = colorTokens.placeholder,
        receivedBubbleBackground = colorTokens.secondaryPlaceholder,
        avatar = colorTokens.secondaryPlaceholder,
        background = colorTokens.background,
        inputTextPlaceholder = colorTokens.placeholder,
    )

    public companion object {
        // Must run inside composition, because each value comes from colorResource for the current
        // configuration. This path does not use the token mapping.
        @Composable
        public fun defaultLoadingBranding(): LoadingBranding = LoadingBranding(
            textPlaceholder = colorResource(id = R.color.smi_loading_screen_text_placeholder),
            sentBubbleBackground = colorResource(id = R.color.smi_loading_screen_sent_bubble_background),
            receivedBubbleBackground = colorResource(id = R.color.smi_loading_screen_received_bubble_background),
            avatar = colorResource(id = R.color.smi_loading_screen_avatar),
            background = colorResource(id = R.color.smi_loading_screen_background),
            inputTextPlaceholder = colorResource(id = R.color.smi_loading_screen_input_text_placeholder),
        )
    }
}
