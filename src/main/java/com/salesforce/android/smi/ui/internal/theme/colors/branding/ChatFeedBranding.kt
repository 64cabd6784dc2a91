/*
 * Groups the colors of the chat feed's badge and progress indicator, and can fill each one from a
 * palette role.
 */
package com.salesforce.android.smi.ui.internal.theme.colors.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorTokens

/**
 * Colors of the chat feed's own pieces: the new-message badge and the progress indicator.
 */
data class ChatFeedBranding(
    val backgroundColor: Color,
    val iconColor: Color,
    val borderColor: Color,
    val progressColor: Color,
    val progressTrackColor: Color,
    val progressIndicatorTextColor: Color,
) {
    /**
     * The badge takes surface with an accent icon and a border outline, and the progress bar draws
     * brandPrimary over a neutralBackground track.
     */
    constructor(colorTokens: SMIColorTokens) : this(
        backgroundColor = colorTokens.surface,
        iconColor = colorTokens.accent,
        borderColor = colorTokens.border,
        progressColor = colorTokens.brandPrimary,
        progressTrackColor = colorTokens.neutralBackground,
        progressIndicatorTextColor = colorTokens.secondaryText,
    )

    companion object {
        // This is composable only because defaultColorTokens reads the system dark theme. Outside
        // composition, pass tokens to the secondary constructor instead.
        @Composable
        fun defaultChatFeedBranding() = ChatFeedBranding(SMIColorTokens.defaultColorTokens())
    }
}
