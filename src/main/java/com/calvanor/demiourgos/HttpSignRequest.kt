/*
 * Carries the parts of an HTTP request that are to be signed: method, URL, headers and an optional
 * ad value. The headers getter builds a new map with lower-cased names on each read; if two names
 * differ only in case, only one of their values is kept.
 */
package com.calvanor.demiourgos

class HttpSignRequest(
    val httpMethod: String,
    val url: String,
    headers: Map<String, String>,
    val ad: String? = null
) {
    /**
     * Equality, hashing and toString use this map as given, so header-name case matters there.
     */
    private val rawHeaders: Map<String, String> = headers

    // Header names are exposed in lower case.
    val headers: Map<String, String>
        get() = rawHeaders.mapKeys { it.key.lowercase() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpSignRequest) return false

        if (httpMethod != other.httpMethod) return false
        if (url != other.url) return false
        if (rawHeaders != other.rawHeaders) return false
        if (ad != other.ad) return false

        return true
    }

    override fun hashCode(): Int {
        var result = httpMethod.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + rawHeaders.hashCode()
        result = 31 * result + (ad?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HttpSignRequest(httpMethod=$httpMethod, url=$url, headers=$rawHeaders, ad=$ad)"
    }
}
