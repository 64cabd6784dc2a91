package com.salesforce.android.smi.network.internal.dto.response

/** The body of an error answer. */
internal data class ErrorBody(val message: String? = null)
