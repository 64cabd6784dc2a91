/*
 * Keeps one composable lambda, built once, that draws LoadingFeedPlaceholder with isEnabled true,
 * and Lambda1 returns that same instance.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.loading

import androidx.compose.runtime.Composable

object LoadingFeedPlaceholderSingletons {
    private val lambda1: @Composable () -> Unit = { LoadingFeedPlaceholder(isEnabled = true) }

    val Lambda1: @Composable () -> Unit
        get() = lambda1
}
