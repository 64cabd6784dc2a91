package com.salesforce.android.smi.network.data.domain.webview

/**
 * A web view's URL with parameters that the app may fill in (TemplatedUrlValuesProvider) before
 * it opens.
 */
interface TemplatedWebView {
    val baseUrl: String
    val formattedUri: String?

    fun setValue(name: String, value: String)
}
