/*
 * Wraps a PdfPager in a composable lambda, built over a File at relative path "test" with empty
 * page-change and action callbacks.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.runtime.Composable
import java.io.File

// Object to hold lambda-wrapped composables
internal object PdfPagerLambdas {

    val lambda1: @Composable () -> Unit = @Composable { renderPdfPager() }

    @Composable
    private fun renderPdfPager() {
        PdfPager(file = File("test"), onPageChanged = {}, onAction = {})
    }
}
