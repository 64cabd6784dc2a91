/*
 * Draws a typing indicator of three dots in a row whose opacity pulses. AnimatedEllipsis passes
 * the same size, color and duration to three AnimatedDot calls, which differ only in start offset.
 * Each dot starts its animated alpha at initialValue, switches the target once from a
 * LaunchedEffect, and an infinite reversing spec then keeps the value cycling. A preview shows it
 * inside SMITheme in light and dark modes.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Suppress("UnusedPrivateMember", "MagicNumber")
@Composable
public fun AnimatedEllipsis(
    size: Dp = SMIDimens.Icon.small,
    color: Color = MaterialTheme.branding.common.cardSubheaderText,
    durationMillis: Int = 500,
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AnimatedDot(
            color = color,
            size = size,
            durationMillis = durationMillis,
            // No wait delay
            delay = StartOffset(0),
        )
        // Start offsets step by half the duration: with the default 500 ms, the dots start at 0,
        // 250 and 500 ms, so they pulse one after another.
        AnimatedDot(
            color = color,
            size = size,
            durationMillis = durationMillis,
            delay = StartOffset(durationMillis / 2),
        )
        AnimatedDot(
            color = color,
            size = size,
            durationMillis = durationMillis,
            delay = StartOffset(durationMillis),
        )
    }
}

@Composable
private fun AnimatedDot(
    modifier: Modifier = Modifier,
    color: Color,
    size: Dp,
    durationMillis: Int,
    initialValue: Float = 1f,
    targetValue: Float = 0.4f,
    delay: StartOffset = StartOffset(0),
) {
    /**
     * Prerequisite for infinite animation
     */
    val initialState = remember { mutableFloatStateOf(initialValue) }

    /**
     * Animation definition
     */
    val animationSpec = infiniteRepeatable<Float>(
        animation = tween(durationMillis = durationMillis),
        repeatMode = RepeatMode.Reverse,
        initialStartOffset = delay,
    )

    // animateFloatAsState animates only when its target changes. The first composition returns
    // initialValue (1), and once the target becomes 0.4 the infiniteRepeatable tween runs forward
    // and back without end.
    val value by animateFloatAsState(
        targetValue = initialState.floatValue,
        animationSpec = animationSpec,
        label = "TypingIndicatorAnimation",
    )

    /**
     * Starts the animation
     */
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time the dot enters composition. Without this write
        // the target never changes and the dot stays at full opacity.
        initialState.floatValue = targetValue
    }

    Canvas(
        modifier = modifier
            .size(size)
            .padding(SMIDimens.Padding.small),
    ) {
        // The animated value is used as alpha, between 0.4 and 1 with the defaults.
        drawCircle(color.copy(alpha = value))
    }
}

@Preview("Light", "Light Theme")
@Preview("Dark", "Dark Theme", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun AnimatedEllipsisPreview() {
    SMITheme {
        AnimatedEllipsis()
    }
}
