/*
 * Declares the Retrofit endpoints that fetch an embedded service's remote configuration and
 * business hours. RemoteConfigService supplies the base URL, the Moshi converter and the HTTP
 * client.
 */
package com.salesforce.android.smi.network.internal.api.config

import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursResponse
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfigurationResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service API for requesting the Remote Configuration from CS APIs.
 */
internal interface RemoteConfigApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so overrideLanguage is sent only
     * when given, while language is always sent.
     */
    @GET("embeddedservice/v1/embedded-service-config")
    suspend fun getRemoteConfig(
        @Query("esConfigName") esConfigName: String,
        @Query("orgId") orgId: String,
        @Query("language") language: String,
        @Query("overrideLanguage") overrideLanguage: String?,
    ): RemoteConfigurationResponse

    @GET("embeddedservice/v1/businesshours")
    suspend fun getBusinessHours(
        @Query("orgId") orgId: String,
        @Query("esConfigName") esConfigName: String,
    ): BusinessHoursResponse

    companion object
}
