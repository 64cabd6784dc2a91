/*
 * Turns a PDF file or content URI into a page reference and renders one page into a BitmapDrawable
 * sized to a requested Coil size. renderPdfPage opens a renderer from the URI, opens the requested
 * page and passes it to renderPage, which sizes it with calculateScaledSize, draws it into an
 * ARGB_8888 bitmap, closes the page and rejects bitmaps over a size limit. The renderer is closed
 * in a finally block after the page work. Open, close and render failures are logged and become
 * null instead of propagating.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import coil3.size.Dimension
import coil3.size.Size
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfPageReference
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Returns null when getContentUri gives no URI for the file, otherwise a reference to the given
 * page of that URI.
 */
internal fun Context.fileToPageReference(file: File, pageNumber: Int): PdfPageReference? {
    return getContentUri(file)?.let {
        PdfPageReference(it, pageNumber)
    }
}

internal fun Uri.uriToPageReference(pageNumber: Int): PdfPageReference {
    return PdfPageReference(this, pageNumber)
}

/**
 * Returns null when the file cannot be opened as a PDF; otherwise the renderer is closed before
 * the page count is returned.
 */
internal fun File.getPdfPageCount(): Int? {
    val renderer = openRendererFromFile() ?: return null
    val count = renderer.pageCount
    renderer.closeRendererQuietly()
    return count
}

private fun Context.openRendererFromUri(uri: Uri): PdfRenderer? {
    // Declared outside the try so that, if the PdfRenderer constructor throws, the descriptor that
    // was already opened can still be closed in the catch.
    var descriptor: ParcelFileDescriptor? = null
    return try {
        // A null descriptor from the resolver makes the whole function return null without
        // building a renderer.
        descriptor = contentResolver.openFileDescriptor(uri, "r") ?: return null
        PdfRenderer(descriptor)
    } catch (ex: Exception) {
        runCatching { descriptor?.close() }
        null
    }
}

private fun File.openRendererFromFile(): PdfRenderer? {
    return try {
        PdfRenderer(ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_READ_ONLY))
    } catch (ex: Exception) {
        null
    }
}

private fun PdfRenderer.Page.closePageQuietly() {
    try {
        close()
    } catch (ex: Exception) {
        logger.log(Level.WARNING, "Failed to close Page: ${ex.message}")
    }
}

private fun PdfRenderer.closeRendererQuietly() {
    try {
        close()
    } catch (ex: Exception) {
        logger.log(Level.WARNING, "Failed to close PdfRenderer: ${ex.message}")
    }
}

/**
 * Any exception from openPage, such as an index outside 0 until pageCount, is logged and turned
 * into null.
 */
private fun PdfRenderer.openPageQuietly(index: Int): PdfRenderer.Page? {
    return try {
        logger.log(Level.INFO, "Opened page: $index")
        openPage(index)
    } catch (ex: Exception) {
        logger.log(Level.WARNING, "Failed to open page: ${ex.message}")
        null
    }
}

internal suspend fun renderPdfPage(
    context: Context,
    pdf: PdfPageReference,
    size: Size
): Drawable? = withContext(Dispatchers.IO) {
    // The renderer is closed in the finally block whether the page fails to open or renderPage
    // returns; the page itself is closed inside renderPage.
    val renderer = context.openRendererFromUri(pdf.uri) ?: return@withContext null
    try {
        val page = renderer.openPageQuietly(pdf.pageNumber) ?: return@withContext null
        renderPage(context, page, size)
    } finally {
        renderer.closeRendererQuietly()
    }
}

internal fun Context.calculateScaledSize(requestedSize: Size, page: PdfRenderer.Page): Size {
    return when {
        // Both sides given: the page is fitted inside the box, e.g. 400x400 requested for a
        // 600x800 page gives scale min(0.667, 0.5) = 0.5, so 300x400.
        requestedSize.height is Dimension.Pixels && requestedSize.width is Dimension.Pixels -> {
            // If both width and height are specified, maintain the aspect ratio
            val widthPx = (requestedSize.width as Dimension.Pixels).px
            val heightPx = (requestedSize.height as Dimension.Pixels).px
            val scale =
                min(widthPx.toFloat() / page.width, heightPx.toFloat() / page.height)
            val scaledWidth = (page.width * scale).toInt()
            val scaledHeight = (page.height * scale).toInt()
            Size(scaledWidth, scaledHeight)
        }

        requestedSize.height is Dimension.Pixels -> {
            // If only height is specified, calculate the width based on the aspect ratio
            val heightPx = (requestedSize.height as Dimension.Pixels).px
            // Example: height 1000 for a 600x800 page gives scale 1.25 and width 750.
            val scale = heightPx.toFloat() / page.height
            val scaledWidth = (page.width * scale).toInt()
            Size(scaledWidth, heightPx)
        }

        requestedSize.width is Dimension.Pixels -> {
            // If only width is specified, calculate the height based on the aspect ratio
            val widthPx = (requestedSize.width as Dimension.Pixels).px
            val scale = widthPx.toFloat() / page.width
            val scaledHeight = (page.height * scale).toInt()
            Size(widthPx, scaledHeight)
        }

        else -> {
            // If neither dimension is specified, use the display height
            val displayMetrics = resources.displayMetrics
            // Uses the screen height in pixels and scales the width by the same ratio.
            val displayHeight = displayMetrics.heightPixels
            val scale = displayHeight.toFloat() / page.height
            val scaledWidth = (page.width * scale).toInt()
            Size(scaledWidth, displayHeight)
        }
    }

}

private suspend fun renderPage(
    context: Context,
    page: PdfRenderer.Page,
    size: Size,
    maxFileSizeMb: Int = 30
): BitmapDrawable? = withContext(Dispatchers.IO) {
    // Records whether the page was already closed, so the catch block does not close it a second
    // time.
    var pageClosed = false
    try {
        // Calculate the scaled size based on the requested size and the PDF page dimensions
        val scaledSize = context.calculateScaledSize(size, page)
        // Non-pixel dimensions fall back to 0, and createBitmap rejects a zero width or height;
        // that exception lands in the catch and yields null.
        val bitmap = Bitmap.createBitmap(
            (scaledSize.width as? Dimension.Pixels)?.px ?: 0,
            (scaledSize.height as? Dimension.Pixels)?.px ?: 0,
            bitmapConfig
        )
        runBlocking {
            // With a null clip and a null transform, the whole page is scaled to fill the bitmap.
            page.render(
                bitmap,
                null,
                null,
                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
            )
        }
        logger.log(Level.INFO, "Closed page: ${page.index}")
        page.closePageQuietly()
        pageClosed = true

        // Example: 1080x1920 at 4 bytes per pixel is 8,294,400 bytes, which is about 8.29 MB and
        // under the default 30 MB limit.
        val fileSizeMb = bitmap.allocationByteCount / bytesPerMegabyte
        logger.info("Bitmap fileSize: $fileSizeMb MB")
        logger.info("Bitmap resolution: ${bitmap.width}x${bitmap.height}")

        // The thrown exception is caught below, where it is logged and the function returns null.
        if (fileSizeMb > maxFileSizeMb) {
            // Handle failed case when the bitmap is too large
            throw Exception("Generated bitmap too large: $fileSizeMb MB")
        }

        return@withContext BitmapDrawable(context.resources, bitmap)
    } catch (ex: Exception) {
        logger.log(Level.WARNING, ex.message)
        if (!pageClosed) page.closePageQuietly()
        return@withContext null
    }
}

/**
 * Decimal megabytes, so the limit is compared in millions of bytes.
 */
private const val bytesPerMegabyte: Double = 1000.0 * 1000.0
private val bitmapConfig = Bitmap.Config.ARGB_8888
private val logger = Logger.getLogger("PdfRendererExt")
