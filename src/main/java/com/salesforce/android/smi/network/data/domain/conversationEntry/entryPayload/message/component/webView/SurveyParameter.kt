package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView

/** A query parameter of a web view's URL. */
data class SurveyParameter(val name: String, val value: SurveyParameterValue)
