/*
 * Converts a web-view static content format to a DatabaseWebView row and back. On storing, the
 * base URI comes from URLUtils applied to baseUrl, survey parameters are flattened to a
 * name-to-text map, path parameters are left empty and formattedUri is parsed into a Uri. Reading
 * back rebuilds each map entry as a text-valued survey parameter.
 */
package com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component

import android.net.Uri
import com.salesforce.android.smi.common.internal.util.URLUtils
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameterValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.ValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

/**
 * A null list gives an empty map. Only textValue is kept, and for duplicate names associate keeps
 * the last value.
 */
private fun List<SurveyParameter>?.toQueryParameterMap(): Map<String, String> {
    return this?.associate { it.run { name to value.textValue } } ?: emptyMap()
}

/**
 * entryId fills both id and parentEntryId, so the row is keyed by the entry that owns it.
 */
fun toDatabaseWebView(entryId: String, input: StaticContentFormat.WebViewFormat): DatabaseWebView {
    val baseUri = URLUtils.generateBaseUriFromTemplatedWebView(input.baseUrl)
    val title = input.title.title
    val queryParams = input.parameters.toQueryParameterMap()
    val pathParams = emptyMap<String, String>()
    // A null formattedUri stays null instead of being parsed.
    val formattedUri = input.templatedWebView.formattedUri
    return DatabaseWebView(
        id = entryId,
        title = title,
        uri = baseUri,
        queryParams = queryParams,
        pathParams = pathParams,
        parentEntryId = entryId,
        formattedUri = formattedUri?.let(Uri::parse)
    )
}

/**
 * Every value is tagged ValueType.TextValue, since the stored map holds only text.
 */
private fun Map<String, String>.toSurveyParameters() =
    map { (param, value) -> SurveyParameter(param, SurveyParameterValue(ValueType.TextValue, value)) }

/**
 * The row's pathParams are not used here; only queryParams become parameters.
 */
fun toWebViewFormat(input: DatabaseWebView): StaticContentFormat.WebViewFormat = StaticContentFormat.WebViewFormat(
    baseUrl = input.uri.toString(),
    title = TitleItem.DefaultTitleItem(input.title),
    parameters = input.queryParams.toSurveyParameters(),
    formattedUri = input.formattedUri?.toString()
)
