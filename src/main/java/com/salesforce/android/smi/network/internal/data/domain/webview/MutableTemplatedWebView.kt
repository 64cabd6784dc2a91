/*
 * Holds a web view's parameter values in a map that setValue edits. formattedUri keeps its given
 * value until commitChanges rebuilds it from baseUrl.
 */
package com.salesforce.android.smi.network.internal.data.domain.webview

import android.net.Uri
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter
import com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView

/**
 * Collects the values set on a web view; commitChanges writes them into its formatted URI.
 */
internal class MutableTemplatedWebView(
    override val baseUrl: String,
    parameters: List<SurveyParameter>,
    formattedUri: String?,
) : TemplatedWebView {
    /**
     * Starts from each parameter's textValue; a repeated name keeps the last one.
     */
    private val values = parameters.associate { it.name to it.value.textValue }.toMutableMap()

    override var formattedUri: String? = formattedUri
        private set

    override fun setValue(name: String, value: String) {
        values[name] = value
    }

    fun commitChanges() {
        // Each value is appended as an encoded query parameter, so baseUrl "s" with a = 1 gives
        // "s?a=1".
        formattedUri = Uri.parse(baseUrl).buildUpon()
            .apply { values.forEach { (name, value) -> appendQueryParameter(name, value) } }
            .build().toString()
    }
}
