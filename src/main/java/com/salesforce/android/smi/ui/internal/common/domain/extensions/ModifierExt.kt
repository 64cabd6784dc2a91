package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import kotlin.math.PI
import kotlin.math.abs

/**
 * If [TransformGestureState.shouldConsume] is active in the [TransformGestureState], then consume the current
 * pointer changes that were not consumed already.
 */
private fun consumePointerChanges(
    state: TransformGestureState,
    event: PointerEvent
) {
    // Only pointers whose position moved are consumed; press or release-only changes stay
    // available to other handlers.
    if (state.shouldConsume) {
        event.changes.forEach {
            if (it.positionChanged()) {
                it.consume()
            }
        }
    }
}

/**
 * A [Modifier] that provides a way to capture multiple pointer interaction gestures to allow the caller to move,
 * rotate or zoom on the [PointerInputScope] postioning.
 *
 * @param panZoomLock if able to move and rotate at the same time.
 * @param onPointerEvent the block that will fire when there is a [PointerEvent].
 * @param shouldConsume whether the gesture should be consumed.
 * @param onGesture the block to fire when there is a transformation gesture detected.
 */
internal suspend fun PointerInputScope.detectMultiplePointerTransformGestures(
    panZoomLock: Boolean = false,
    onPointerEvent: (PointerEvent) -> Boolean = { true },
    shouldConsume: Boolean = true,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit
) {
    // A fresh state per gesture resets the accumulated totals and the slop flag each time.
    awaitEachGesture {
        val state = TransformGestureState(
            touchSlop = viewConfiguration.touchSlop,
            shouldConsume = shouldConsume,
            panZoomLock = panZoomLock
        )
        // Starts tracking even if a child already consumed the down event.
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent()
            // The loop ends when another handler consumes a change, [onPointerEvent] returns
            // false, or every pointer is lifted.
            val canceled =
                event.changes.any { it.isConsumed } || !onPointerEvent(event)
            if (!canceled) {
                val transformDiff = TransformDiffState(event)
                accumulateTransform(state, event, transformDiff)
                dispatchGesture(state, event, transformDiff, onGesture)
            }
        } while (!canceled && event.changes.any { it.pressed })
    }
}

/**
 * Determines whether the accumulated zoom, rotation or pan has passed the touch slop threshold, and if so marks the
 * gesture as started.
 */
private fun checkGestureStarted(
    event: PointerEvent,
    state: TransformGestureState
) {
    val centroidSize = event.calculateCentroidSize(useCurrent = false)
    // Converts zoom and rotation into pixel distances at the centroid radius. Zoom 1.1 at size 100
    // gives 10 px, and 5 degrees at size 100 gives about 8.7 px of arc.
    val zoomMotion = abs(1 - state.zoom) * centroidSize
    val rotationMotion = abs(state.rotation * PI.toFloat() * centroidSize / 180f)
    val panMotion = state.pan.getDistance()
    if (zoomMotion > state.touchSlop ||
        rotationMotion > state.touchSlop ||
        panMotion > state.touchSlop
    ) {
        state.pastTouchSlop = true
        // The lock is decided once, when slop is crossed. With panZoomLock and little rotation so
        // far, rotation is reported as 0 for the rest of the gesture.
        state.lockedToPanZoom = state.panZoomLock && rotationMotion < state.touchSlop
    }
}

/**
* If we determine that we've passed the threshold ([TransformGestureState.pastTouchSlop]) and we have some pointer
* changes, than fire off the [onGesture] block. We will also execute the [consumePointerChanges] method once
* complete.
*/
private fun dispatchGesture(
    state: TransformGestureState,
    event: PointerEvent,
    transformDiff: TransformDiffState,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit
) {
    if (state.pastTouchSlop) {
        val centroid = event.calculateCentroid(useCurrent = false)
        val effectiveRotation = if (state.lockedToPanZoom) 0f else transformDiff.rotationChange
        // The callback is skipped when nothing changed, but the changes are still consumed below.
        if (effectiveRotation != 0f ||
            transformDiff.zoomChange != 1f ||
            transformDiff.panChange != Offset.Zero
        ) {
            onGesture(
                centroid,
                transformDiff.panChange,
                transformDiff.zoomChange,
                effectiveRotation
            )
        }
        // Consumption begins only after slop, so small early movements remain available to parents
        // such as scrolling containers.
        consumePointerChanges(state, event)
    }
}

/**
* If we have not activate the threshold ([TransformGestureState.pastTouchSlop]), than keep adding the current
* [PointerEvent] cumulative changes into the given values in the [TransformGestureState]. We will also execute the
* [checkGestureStarted] method to determine if the cumulative changes surpassed the threshold value.
*/
private fun accumulateTransform(
    state: TransformGestureState,
    event: PointerEvent,
    transformDiff: TransformDiffState
) {
    // Totals are collected only until slop is passed. After that they are never read again.
    if (!state.pastTouchSlop) {
        state.apply {
            zoom *= transformDiff.zoomChange
            rotation += transformDiff.rotationChange
            pan += transformDiff.panChange
        }
        checkGestureStarted(event, state)
    }
}

/**
 * A clickable modifier that is not defaulted with the standard indications.
 */
internal fun Modifier.subtleClickable(
    onClick: () -> Unit
) = composed {
    // Keeps the same source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        indication = null,
        interactionSource = interactionSource,
        onClick = onClick
    )
}

/**
 * A modifier that will apply the [visible] highlight only when the given [condition] returns true.
 */
internal fun Modifier.applyIfCondition(
    condition: () -> Boolean,
    visible: Modifier.() -> Modifier
): Modifier {
    return then(
        if (condition()) {
            visible(Modifier)
        } else {
            // When the condition is false, a thin size modifier is chained instead of leaving the
            // chain unchanged.
            Modifier.size(SMIDimens.Stroke.thin)
        }
    )
}

/**
 * A modifier that will apply the [visible] highlight only when the receiving [isVisible] flag is true.
 */
internal fun Modifier.applyIfVisible(
    isVisible: Boolean,
    visible: Modifier.() -> Modifier
) = applyIfCondition(condition = { isVisible }, visible = visible)
