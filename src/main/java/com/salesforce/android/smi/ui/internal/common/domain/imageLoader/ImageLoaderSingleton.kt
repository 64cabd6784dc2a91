/*
 * Provides the Coil ImageLoader kept by SingletonHolder, built from a Context with decoding for
 * animated images and PDF support. A mapper is registered for Uri data and a fetcher for
 * PdfPageReference, so Uri requests can be routed to PDF page loading.
 */
package com.salesforce.android.smi.ui.internal.common.domain.imageLoader

import android.content.Context
import android.net.Uri
import android.os.Build
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfMapper
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfPageFetcher
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfPageReference

internal object ImageLoaderSingleton :
    SingletonHolder<ImageLoader, Context>(creator = { context ->
        ImageLoader.Builder(context)
            .components({
                when {
                    // AnimatedImageDecoder depends on ImageDecoder, which exists from API 28 (P).
                    // Older devices fall back to GifDecoder, which handles only GIFs.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> add(AnimatedImageDecoder.Factory())
                    else -> add(GifDecoder.Factory())
                }
                add(mapper = PdfMapper, type = Uri::class)
                add(factory = PdfPageFetcher.Factory, type = PdfPageReference::class)
            }).build()
    })
