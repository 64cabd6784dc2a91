/*
 * A survey parameter's text value, tagged with the kind of value it holds.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView

data class SurveyParameterValue(val valueType: ValueType, val textValue: String)
