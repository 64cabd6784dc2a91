package com.salesforce.android.smi.common.internal.util

import android.net.Uri
import java.net.URL

internal object URLUtils {
    private val webSchemes = setOf("http", "https")

    fun parseUri(value: String?): Uri? = value?.takeIf { it.isNotBlank() }?.let { Uri.parse(it.trim()) }

    /** The web view's URL without its query and fragment. */
    fun generateBaseUriFromTemplatedWebView(url: String): Uri =
        Uri.parse(url).buildUpon().clearQuery().fragment(null).build()

    /** A URI with a scheme, the scheme in lower case; null for text that isn't one. */
    fun sanitizeUri(uri: String): Uri? = parseUri(uri)
        ?.takeIf { !it.scheme.isNullOrEmpty() }
        ?.let { it.buildUpon().scheme(it.scheme!!.lowercase()).build() }

    /** A web address as a URL; null for other schemes. */
    fun Uri.toUrl(): URL? = if (scheme in webSchemes) URL(toString()) else null
}
