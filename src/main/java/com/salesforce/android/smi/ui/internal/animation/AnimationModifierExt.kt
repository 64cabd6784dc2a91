/*
 * Provides a shimmer background modifier: an infinite transition slides a diagonal linear
 * gradient, made of one color at several alphas, across the element inside the given shape.
 */
package com.salesforce.android.smi.ui.internal.animation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

fun Modifier.shimmerBackground(
    color: Color,
    shape: Shape = RoundedCornerShape(SMIDimens.Radius.large),
    gradientScale: List<Number> = listOf(
        1f,
        0.5f,
        0.3f,
        0.5f,
        1f,
    ),
    repeatMode: RepeatMode = RepeatMode.Restart,
    gradientWidth: Int = 500,
    gradientHeight: Float = 45f,
    durationMillis: Int = 1000,
): Modifier = composed {
    // composed is needed because the transition and its animated value must be remembered
    // separately for each element that uses the modifier.
    val transition = rememberInfiniteTransition(label = "ShimmerEffectAnimation")
    // Runs linearly from 0 to gradientWidth plus durationMillis. With the defaults it goes from 0
    // to 1500 in 1000, so the band, from the value minus 500 up to the value, starts at -500..0
    // and ends at 1000..1500.
    val shimmerAnimation by transition.animateFloat(
        initialValue = 0f,
        targetValue = (gradientWidth + durationMillis).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing),
            repeatMode = repeatMode,
        ),
        label = "ShimmerEffectAnimation",
    )

    // Each scale entry becomes an alpha of the same color. The default gives opaque ends and a 0.3
    // center, and the gradient's default clamp tile mode fills the space outside the band with the
    // end colors.
    val shimmerGradient = gradientScale.map { color.copy(alpha = it.toFloat()) }

    background(
        brush = Brush.linearGradient(
            colors = shimmerGradient,
            start = Offset(
                x = shimmerAnimation - gradientWidth,
                y = 0f,
            ),
            end = Offset(
                x = shimmerAnimation,
                y = gradientHeight,
            ),
        ),
        shape = shape,
    )
}
