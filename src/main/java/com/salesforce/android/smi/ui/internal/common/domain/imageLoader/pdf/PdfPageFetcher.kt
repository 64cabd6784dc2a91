/*
 * Renders one PDF page as a Coil image: the Factory builds a fetcher for each PdfPageReference
 * request, and fetch draws that page at the requested size.
 */
package com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf

import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DataSource
import coil3.fetch.Fetcher
import coil3.fetch.ImageFetchResult
import coil3.request.Options
import com.salesforce.android.smi.ui.internal.common.domain.extensions.renderPdfPage

/**
 * A [Fetcher] that renders a single PDF page into an image.
 */
internal class PdfPageFetcher(
    private val page: PdfPageReference,
    private val options: Options
) : Fetcher {

    /**
     * Returns null whenever renderPdfPage returns null, so this fetcher yields no image.
     */
    override suspend fun fetch(): ImageFetchResult? =
        renderPdfPage(options.context, page, options.size)?.let {
            // The bitmap is reported as sampled and as loaded from disk.
            ImageFetchResult(it.asImage(), true, DataSource.DISK)
        }

    companion object Factory : Fetcher.Factory<PdfPageReference> {
        override fun create(
            data: PdfPageReference,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher =
            PdfPageFetcher(data, options)
    }
}
