/*
 * Composables that show one attachment full-screen for zooming and panning. Both
 * AttachmentViewport overloads wrap AttachmentRendering in the same centered, full-size
 * BoxWithConstraints and use that box's maximum constraints as the render size. Zoom and pan are
 * enabled and rotation is not. Of the three values each transform reports, only the first reaches
 * onZoomChanged. One overload takes a File and the other takes any model object, including null.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AttachmentRendering
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import java.io.File

/**
 * Lays out a [BoxWithConstraints] filling the viewport with a centered alignment. Used by the
 * viewport composables to derive the measurable bounds for the interactive attachment content.
 */
@Composable
private fun AttachmentPreviewContainer(
    modifier: Modifier = Modifier,
    content: @Composable BoxWithConstraintsScope.() -> Unit
) {
    // fillMaxSize is chained after the caller's modifier, so the constraints read by the content
    // cover all the space the caller leaves.
    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
        content = content
    )
}

@Composable
internal fun AttachmentViewport(
    modifier: Modifier = Modifier,
    file: File,
    onZoomChanged: (Float) -> Unit,
    onClick: () -> Unit,
    contentDescription: String? = null
) {
    AttachmentPreviewContainer(modifier = modifier) {
        // The render size is the box's largest allowed width and height in pixels. In a 1080x1920
        // layout this gives IntSize(1080, 1920).
        AttachmentRendering(
            attachment = file,
            loadingPainter = null,
            contentDescription = contentDescription,
            enableZoom = true,
            enableRotate = false,
            enablePan = true,
            size = IntSize(constraints.maxWidth, constraints.maxHeight),
            onTransform = { value, _, _ -> onZoomChanged(value) },
            onClick = onClick
        )
    }
}

/**
 * Same layout as the File overload, but the attachment is an untyped model passed straight to
 * AttachmentRendering.
 */
@Composable
internal fun AttachmentViewport(
    modifier: Modifier = Modifier,
    model: Any?,
    onZoomChanged: (Float) -> Unit,
    onClick: () -> Unit,
    contentDescription: String? = null
) {
    AttachmentPreviewContainer(modifier = modifier) {
        // Same settings as the File overload: zoom and pan on, rotation off, and only the first
        // transform value forwarded.
        AttachmentRendering(
            attachment = model,
            loadingPainter = null,
            contentDescription = contentDescription,
            enableZoom = true,
            enableRotate = false,
            enablePan = true,
            size = IntSize(constraints.maxWidth, constraints.maxHeight),
            onTransform = { value, _, _ -> onZoomChanged(value) },
            onClick = onClick
        )
    }
}

@Preview
@Composable
private fun AttachmentViewportPreview() {
    SMITheme {
    }
}
