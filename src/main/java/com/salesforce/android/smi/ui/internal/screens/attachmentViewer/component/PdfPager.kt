package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.internal.common.domain.extensions.fileToPageReference
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getPdfPageCount
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import java.io.File

/**
 * Composable that displays a PDF file with vertical paging using VerticalPager.
 *
 * @param modifier Modifier to be applied to the PdfPager
 * @param file The PDF file to display
 * @param onPageChanged Callback receiving the value reported by a page's viewport
 * @param onAction Callback forwarded to each page's viewport
 * @param contentDescription Optional accessibility content description
 */
@Composable
fun PdfPager(
    modifier: Modifier = Modifier,
    file: File,
    onPageChanged: (Float) -> Unit = {},
    onAction: () -> Unit = {},
    contentDescription: String? = null,
) {
    // One flag serves the whole pager: whichever page last reported a value decides whether the
    // user can swipe to another page.
    var canScroll by remember { mutableStateOf(true) }

    // A null page count is treated as zero, and with zero pages nothing at all is composed, not
    // even the white background.
    val count = file.getPdfPageCount() ?: 0
    if (count > 0) {
        val pagerState = rememberPagerState {
            count
        }

        // Pages are indexed 0 to count - 1. With the description "Invoice", the third page is
        // announced as "Invoice - 2" because the suffix is the 0-based index.
        VerticalPager(
            state = pagerState,
            modifier = modifier.background(Color.White),
            userScrollEnabled = canScroll,
        ) { page ->
            PdfPage(
                file = file,
                page = page,
                onPageChanged = { progress ->
                    // Paging is only allowed while the viewport reports exactly 1f
                    canScroll = progress == 1f
                    onPageChanged(progress)
                },
                onAction = onAction,
                contentDescription = contentDescription?.let { "$it - $page" },
            )
        }
    }
}

/**
 * Private composable that displays a single PDF page.
 *
 * @param file The PDF file to display
 * @param page The page index (0-based)
 * @param onPageChanged Callback receiving the value reported by the viewport
 * @param onAction Callback forwarded to the viewport
 * @param contentDescription Optional accessibility content description
 */
@Composable
private fun PdfPage(
    file: File,
    page: Int,
    onPageChanged: (Float) -> Unit,
    onAction: () -> Unit,
    contentDescription: String? = null,
) {
    val context = LocalContext.current
    // Each page builds its own reference to the same file, so a viewport shows only its one page.
    AttachmentViewport(
        modifier = Modifier.fillMaxSize(),
        model = context.fileToPageReference(file, page),
        onZoomChanged = onPageChanged,
        onClick = onAction,
        contentDescription = contentDescription,
    )
}

@Preview
@Composable
private fun PdfPagerPreview() {
    SMITheme {
        PdfPager(file = File(""))
    }
}
