/*
 * Supplies horizontal slide and fade enter and exit transitions, each a tween whose length the
 * caller sets.
 */
package com.salesforce.android.smi.ui.internal.animation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween

internal object Animations {
    /**
     * initialOffsetX returns the full width, so content starts one width off the right edge and
     * slides into place; exitToRight mirrors this.
     */
    fun enterFromRight(duration: Int): EnterTransition = slideInHorizontally(
        animationSpec = tween(
            durationMillis = duration,
            delayMillis = 0,
        ),
        initialOffsetX = { it },
    )

    fun exitToRight(duration: Int): ExitTransition = slideOutHorizontally(
        animationSpec = tween(
            durationMillis = duration,
            delayMillis = 0,
        ),
        targetOffsetX = { it },
    )

    /**
     * Delayed by half its duration: the default of 200 waits 100 and then fades over 200,
     * finishing at 300, while fadeOut starts at once.
     */
    fun fadeIn(duration: Int = 200): EnterTransition = fadeIn(
        initialAlpha = 0f,
        animationSpec = tween(
            durationMillis = duration,
            delayMillis = duration / 2,
        ),
    )

    fun fadeOut(duration: Int = 100): ExitTransition = fadeOut(
        targetAlpha = 0f,
        animationSpec = tween(
            durationMillis = duration,
            delayMillis = 0,
        ),
    )
}
