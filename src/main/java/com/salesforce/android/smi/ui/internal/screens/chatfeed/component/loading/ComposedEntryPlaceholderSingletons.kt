/*
 * Keeps three composable lambdas that are created once with this object, and each getter returns
 * the same stored instance on every read.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.loading

import androidx.compose.runtime.Composable

object ComposedEntryPlaceholderSingletons {
    private val lambda1: @Composable () -> Unit = { showAvatarPlaceholder() }

    /**
     * Lambda2 and Lambda3 differ only in the isLocal flag passed to ComposedEntryPlaceholder.
     */
    private val lambda2: @Composable () -> Unit = { ComposedEntryPlaceholder(isLocal = true) }

    private val lambda3: @Composable () -> Unit = { ComposedEntryPlaceholder(isLocal = false) }

    val Lambda1: @Composable () -> Unit
        get() = lambda1

    val Lambda2: @Composable () -> Unit
        get() = lambda2

    val Lambda3: @Composable () -> Unit
        get() = lambda3
}
