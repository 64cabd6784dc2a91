/*
 * Draws an indeterminate spinner from two concentric arcs that turn in opposite directions, both
 * driven by one infinite transition. The two animated angles feed two Canvas layers that redraw
 * every frame. The colors come from the chat feed branding in MaterialTheme. The preview only
 * wraps the spinner in a Surface for tooling.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

@Preview
@Composable
private fun AnimatedProgressIndicatorPreview() {
    Surface(modifier = Modifier.wrapContentSize()) {
        AnimatedProgressIndicator()
    }
}

@Composable
fun AnimatedProgressIndicator(durationMillis: Int = 2500) {
    val infiniteTransition = rememberInfiniteTransition("PROGRESS_INDICATOR")
    val progressIndicatorStyle = MaterialTheme.branding.chatFeed
    // The outer arc's start angle rises linearly from 0 to 360 and then jumps back, so the arc
    // turns clockwise at a steady rate; at the default 2500 ms, it starts at 90° after 625 ms.
    val sweepAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "PROGRESS_INDICATOR",
    )
    // The same range runs backward, from 360 to 0, so the inner arc turns counterclockwise at the
    // same speed. Since 0° and 360° look the same, the restart shows no visible jump.
    val trailSweepAngle by infiniteTransition.animateFloat(
        initialValue = 360f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "PROGRESS_INDICATOR",
    )

    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The larger canvas draws a 270° arc in the progress color; its padding shrinks the area
        // the arc is fitted into, and the 8f stroke is in pixels, so it does not scale with screen
        // density.
        Canvas(modifier = Modifier
            .size(SMIDimens.Icon.large)
            .padding(SMIDimens.Padding.extraSmall)) {
            drawArc(
                color = progressIndicatorStyle.progressColor,
                startAngle = sweepAngle,
                sweepAngle = 270f,
                useCenter = false,
                style = Stroke(width = 8f, cap = StrokeCap.Round),
            )
        }
        // The Box centers this smaller canvas over the larger one, so its 180° track-colored arc
        // sits inside the outer ring.
        Canvas(modifier = Modifier
            .size(SMIDimens.Icon.small)
            .padding(SMIDimens.Padding.extraSmall)) {
            drawArc(
                color = progressIndicatorStyle.progressTrackColor,
                startAngle = trailSweepAngle,
                sweepAngle = 180f,
                useCenter = false,
                style = Stroke(width = 8f, cap = StrokeCap.Round),
            )
        }
    }
}
