/*
 * Supplies images for Markdown rendering by loading each link through the shared Coil ImageLoader.
 * It wraps the resulting painter in ImageData that fills the available width and fits the image,
 * centred. Placeholder sizing is left to the interface's default implementation.
 */
package com.salesforce.android.smi.ui.internal.common.domain.imageLoader

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.mikepenz.markdown.model.ImageData
import com.mikepenz.markdown.model.ImageTransformer
import com.mikepenz.markdown.model.PlaceholderConfig

/**
 * Markdown image transformer.
 *
 * Leverages our [ImageLoaderSingleton]'s configuration.
 */
internal object MarkdownImageTransformer : ImageTransformer {

    @Composable
    override fun transform(link: String): ImageData {
        val context = LocalContext.current
        val imageLoader = context.imageLoader()
        // Requesting the original size stops Coil from downscaling the image to the layout bounds.
        // ContentScale.Fit then scales it for display.
        val request = ImageRequest.Builder(context)
            .data(link)
            .size(size = coil3.size.Size.ORIGINAL)
            .build()
        // The painter is remembered across recompositions and loads asynchronously, so ImageData
        // is returned before the image has arrived.
        val painter = rememberAsyncImagePainter(
            model = request,
            imageLoader = imageLoader
        )

        return ImageData(
            painter = painter,
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
        )
    }

    override fun placeholderConfig(
        density: Density,
        containerSize: Size,
        intrinsicImageSize: Size
    ): PlaceholderConfig {
        return super.placeholderConfig(density, containerSize, intrinsicImageSize)
    }
}
