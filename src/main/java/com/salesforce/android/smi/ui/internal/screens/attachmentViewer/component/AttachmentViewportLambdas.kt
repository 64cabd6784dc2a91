/*
 * Wraps an AttachmentViewport in a composable lambda, built over a File at relative path "test"
 * with empty zoom and click callbacks.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.runtime.Composable
import java.io.File

// Object to hold lambda-wrapped composables
internal object AttachmentViewportLambdas {

    val lambda1: @Composable () -> Unit = @Composable { renderViewport() }

    @Composable
    private fun renderViewport() {
        AttachmentViewport(file = File("test"), onZoomChanged = {}, onClick = {})
    }
}
