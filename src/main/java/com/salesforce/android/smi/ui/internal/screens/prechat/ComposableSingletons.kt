/*
 * Holds one composable lambda, created through composableLambdaInstance and kept in a mutable var,
 * that renders PreChatScreen as a preview.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData

internal object `ComposableSingletons$PreChatScreenKt` {
    // Preview content: the pre-chat screen at conversation start with two sample fields.
    var `lambda-1`: @Composable () -> Unit =
        composableLambdaInstance(370026389, false, @Composable {
            // Both sample fields come from PreviewTestData, isLoading is false, and the reset,
            // submit and terms callbacks are empty, so those taps do nothing here.
            PreChatScreen(
                viewMode = PreChatViewMode.ConversationStart,
                fields = listOf(
                    PreviewTestData.termsAndConditions,
                    PreviewTestData.preChatField,
                ),
                isLoading = false,
                onResetClick = { },
                onSubmitClick = { },
                onTermsClick = { }
            )
        })
}
