package com.salesforce.android.smi.ui.internal.navigation

import androidx.compose.ui.platform.UriHandler
import com.salesforce.android.smi.common.internal.util.URLUtils
import com.salesforce.android.smi.ui.UrlDisplayMode
import java.net.URL
import java.util.logging.Level
import java.util.logging.Logger

/**
 * An internal [UriHandler] that intercepts the use of openUri to launch the desired processing when opening a URL.
 *
 * @param urlDisplayMode represents the desired mode for the handling of URLs
 * @param defaultUriHandler the urlHandler to fall back to for handling urls when not processed by this handler
 * @param openCustomTab represents the function to open a URL in a custom tab
 */
internal class InternalUriHandler(
    private val urlDisplayMode: UrlDisplayMode,
    private val defaultUriHandler: UriHandler,
    private val openCustomTab: (url: URL) -> Unit,
) : UriHandler {
    private val logger = Logger.getLogger("InternalUriHandler")

    private fun openWithDefaultHandler(uri: String) {
        logger.log(Level.INFO, "Opening link using default handler")
        defaultUriHandler.openUri(uri)
        return
    }

    override fun openUri(uri: String) {
        // Nothing is opened unless sanitizeUri returns a value; the result holds the let block's
        // value, which is null only when sanitizing failed.
        val sanitizedURI = URLUtils.sanitizeUri(uri)?.let { sanitizedUri ->
            try {
                logger.log(Level.INFO, "Opening link [${urlDisplayMode.name}]: $uri")

                // Display modes other than these two open nothing.
                when (urlDisplayMode) {
                    UrlDisplayMode.ExternalBrowser -> openWithDefaultHandler(sanitizedUri.toString())
                    UrlDisplayMode.InlineBrowser -> {
                        // If the sanitized URI can't become a URL, the default handler opens it
                        // instead of a custom tab.
                        with(URLUtils) { sanitizedUri.toUrl() }?.let {
                            logger.log(Level.INFO, "Opening link using inline browser")
                            openCustomTab(it)
                        } ?: openWithDefaultHandler(sanitizedUri.toString())
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Errors from either handler are logged and not rethrown.
                logger.log(Level.WARNING, "Failed to open link: ${e.message}")
            }
        }

        if (sanitizedURI == null) {
            logger.log(Level.WARNING, "Link not opened: unsupported or malformed URI")
        }
    }

    companion object
}
