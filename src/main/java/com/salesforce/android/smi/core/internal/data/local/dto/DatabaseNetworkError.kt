package com.salesforce.android.smi.core.internal.data.local.dto

import com.squareup.moshi.JsonClass

/**
 * DTO to store json network error
 */
@JsonClass(generateAdapter = false)
data class DatabaseNetworkError(
    val errorMessage: String?,
    val errorCode: Int?
)
