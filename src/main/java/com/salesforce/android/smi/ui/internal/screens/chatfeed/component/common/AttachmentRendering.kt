/*
 * Shows chat attachment images through Coil and tints the placeholder with the brand
 * call-to-action color until a load succeeds. The gesture overload keeps scale, rotation and
 * offset in remembered state. Pointer gestures pass through three pure helpers that clamp each
 * transform, and graphicsLayer draws the result. If every gesture is disabled, the gesture
 * overload hands off to the plain overload. Each transform change is reported to onTransform from
 * a LaunchedEffect, and a double tap either resets the transform or doubles the zoom.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.salesforce.android.smi.ui.internal.common.domain.extensions.detectMultiplePointerTransformGestures
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.imageLoader
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons
import kotlin.math.max
import kotlin.math.min

/**
 * Multiplies the current scale by the gesture's incremental zoom factor and clamps it to
 * 1..maxZoom, so a pinch can never shrink the image below its natural size. For example, current 3
 * and change 1.5 with max 4 gives 4.5, which is clamped to 4. When zoom is off, the scale is
 * returned unchanged.
 */
private fun computeZoomScale(
    zoom: Boolean,
    current: Float,
    zoomChange: Float,
    maxZoom: Float,
): Float = if (zoom) (current * zoomChange).coerceIn(1f, maxZoom) else current

/**
 * Rotation accumulates in degrees with no bound or wrap-around; when rotation is off, the angle
 * stays as it is.
 */
private fun computeRotationAngle(
    rotate: Boolean,
    current: Float,
    rotationChange: Float,
): Float = if (rotate) current + rotationChange else current

/**
 * Clamps the pan so the scaled image cannot slide past its edges. With width 1000, constraint 1000
 * and scale 2, xLimit is (1000 - 0) * 1 / 2 = 500, so x stays in -500..500. At scale 1 the limit
 * is 0, which pins the offset to zero.
 */
private fun computePanOffset(
    pan: Boolean,
    current: Offset,
    panChange: Offset,
    scale: Float,
    size: IntSize,
    constraintsWidth: Int,
    constraintsHeight: Int,
): Offset {
    if (!pan) return current
    // The finger delta is multiplied by scale, so panning moves faster the further the image is
    // zoomed in.
    val next = current + (panChange * scale)
    val xLimit =
        ((size.width.toFloat()) - (constraintsWidth - size.width) / 2f) * (scale - 1f) / 2f
    val yLimit =
        ((size.height.toFloat()) - (constraintsHeight - size.height) / 2f) * (scale - 1f) / 2f
    // The min and max calls keep the range valid when a limit is negative. A zero-sized image
    // gives a negative limit, for example, and the range then collapses to 0..0.
    return Offset(
        x = next.x.coerceIn(min(-xLimit, 0f), max(xLimit, 0f)),
        y = next.y.coerceIn(min(-yLimit, 0f), max(yLimit, 0f)),
    )
}

/**
 * Renders an attachment image using Coil, tinted with the brand color until it has loaded.
 */
@Composable
internal fun AttachmentRendering(
    modifier: Modifier = Modifier,
    attachment: Any?,
    contentScale: ContentScale = ContentScale.Crop,
    loadingPainter: Painter? = MaterialTheme.icons.placeholderImage,
    errorPainter: Painter? = loadingPainter,
    contentDescription: String? = null,
) {
    // Starts false so the brand tint covers the placeholder; onSuccess flips it and removes the
    // tint from the loaded image.
    val isLoaded = remember { mutableStateOf(false) }
    val localContext = LocalContext.current

    val imageLoader = localContext.imageLoader()
    // A null attachment gives a null model instead of a built request.
    val imageRequest = attachment?.let {
        ImageRequest
            .Builder(localContext)
            .data(it)
            .crossfade(true)
            .build()
    }

    // The tint stays while loading and after an error, because only a successful load sets
    // isLoaded.
    val coilImageColorFilter = if (!isLoaded.value) {
        ColorFilter.tint(MaterialTheme.branding.common.ctaButtons)
    } else {
        null
    }

    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        placeholder = loadingPainter,
        error = errorPainter,
        onSuccess = { isLoaded.value = true },
        contentScale = contentScale,
        colorFilter = coilImageColorFilter,
    )
}

/**
 * Renders an attachment image that can be zoomed, rotated and panned with gestures.
 * A double tap toggles between the default and a doubled zoom level.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun AttachmentRendering(
    modifier: Modifier = Modifier,
    attachment: Any?,
    contentScale: ContentScale = ContentScale.Fit,
    loadingPainter: Painter? = MaterialTheme.icons.placeholderImage,
    errorPainter: Painter? = loadingPainter,
    contentDescription: String? = null,
    enableZoom: Boolean,
    enableRotate: Boolean,
    enablePan: Boolean,
    size: IntSize,
    onTransform: ((Float, Offset, Float) -> Unit)? = null,
    onClick: () -> Unit = { },
    maxScale: Float = 4f,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isLoaded = remember { mutableStateOf(false) }

    // With no gesture enabled, the call goes to the plain overload with this overload's arguments,
    // including its ContentScale.Fit default. The state remembered above is created before this
    // branch, so the order of remember calls stays stable.
    if (!enableZoom && !enableRotate && !enablePan) {
        AttachmentRendering(
            modifier = modifier,
            attachment = attachment,
            contentScale = contentScale,
            loadingPainter = loadingPainter,
            errorPainter = errorPainter,
            contentDescription = contentDescription,
        )
        return
    }

    val localContext = LocalContext.current
    // The caller-supplied container size is used as the pan constraints and as pointerInput keys.
    val minWidth = size.width
    val minHeight = size.height

    // The transform starts at identity: scale 1, no rotation, no offset.
    val scale = remember { mutableFloatStateOf(1f) }
    val rotation = remember { mutableFloatStateOf(0f) }
    val offset = remember { mutableStateOf(Offset.Zero) }

    // Holds the laid-out size from onSizeChanged; it stays zero until the first layout, and while
    // it is zero the pan limits pin the offset to zero.
    val imageSize = remember { mutableStateOf(IntSize.Zero) }

    // Relaunches whenever any transform value changes, so onTransform sees each committed state;
    // the first launch reports the identity transform.
    LaunchedEffect(scale.floatValue, rotation.floatValue, offset.value) {
        onTransform?.invoke(scale.floatValue, offset.value, rotation.floatValue)
    }

    val imageLoader = localContext.imageLoader()
    val imageRequest = attachment?.let {
        ImageRequest
            .Builder(localContext)
            .data(it)
            .crossfade(true)
            .build()
    }

    val coilImageColorFilter = if (!isLoaded.value) {
        ColorFilter.tint(MaterialTheme.branding.common.ctaButtons)
    } else {
        null
    }

    // When zoomed in, a double tap resets rotation, offset and scale together. Otherwise it
    // doubles the scale, so 1 becomes 2, or maxScale if that is smaller.
    val onDoubleTap: () -> Unit = {
        if (scale.floatValue > 1f) {
            rotation.floatValue = 0f
            offset.value = Offset.Zero
            scale.floatValue = 1f
        } else {
            scale.floatValue = (scale.floatValue * 2).coerceIn(1f, maxScale)
        }
    }

    // clipToBounds comes before graphicsLayer, so the scaled and rotated drawing is clipped to the
    // layout bounds. onSizeChanged reports the layout size, which graphicsLayer does not change.
    AsyncImage(
        modifier = modifier
            .fillMaxSize()
            .clipToBounds()
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
                onDoubleClick = onDoubleTap,
                ).graphicsLayer(
                scaleX = scale.floatValue,
                scaleY = scale.floatValue,
                translationX = offset.value.x,
                translationY = offset.value.y,
                rotationZ = rotation.floatValue,
            ).pointerInput(enableZoom, enableRotate, enablePan, maxScale, minWidth, minHeight) {
                // pointerInput is keyed on the gesture settings and sizes, so the detector restarts
                // when they change. It reads the state holders on every event, so it always sees the
                // current values.
                detectMultiplePointerTransformGestures(
                    // Only take the gesture while zoomed in or when two pointers are down
                    onPointerEvent = { event -> scale.floatValue > 1f || event.changes.size == 2 },
                    shouldConsume = true,
                ) { _, panChange, zoomChange, rotationChange ->
                    scale.floatValue = computeZoomScale(
                        zoom = enableZoom,
                        current = scale.floatValue,
                        zoomChange = zoomChange,
                        maxZoom = maxScale,
                    )

                    // Rotation is updated after the scale from the same event.
                    rotation.floatValue = computeRotationAngle(
                        rotate = enableRotate,
                        current = rotation.floatValue,
                        rotationChange = rotationChange,
                    )

                    // Uses the scale already updated by this event, so the pan limits match the
                    // new zoom level.
                    offset.value = computePanOffset(
                        pan = enablePan,
                        current = offset.value,
                        panChange = panChange,
                        scale = scale.floatValue,
                        size = imageSize.value,
                        constraintsWidth = minWidth,
                        constraintsHeight = minHeight,
                    )
                }
            }.onSizeChanged {
                // Feeds the measured size into the pan clamp.
                imageSize.value = it
            },
        model = imageRequest,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        placeholder = loadingPainter,
        error = errorPainter,
        onSuccess = { isLoaded.value = true },
        contentScale = contentScale,
        colorFilter = coilImageColorFilter,
    )
}
