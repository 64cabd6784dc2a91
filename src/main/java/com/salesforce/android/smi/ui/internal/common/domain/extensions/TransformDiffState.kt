/*
 * Captures the change in zoom, rotation and pan for one multi-touch pointer event. The secondary
 * constructor computes all three from a PointerEvent using Compose's gesture helpers.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent

internal data class TransformDiffState(
    val zoomChange: Float,
    val rotationChange: Float,
    val panChange: Offset
) {
    constructor(
        event: PointerEvent
    ) : this(
        zoomChange = event.calculateZoom(),
        rotationChange = event.calculateRotation(),
        panChange = event.calculatePan()
    )
}
