package com.salesforce.android.smi.network.internal.api.config

import com.salesforce.android.smi.network.internal.api.AbstractHttpService
import com.salesforce.android.smi.network.internal.api.rest.interceptors.RetryInterceptor
import java.net.URL
import okhttp3.OkHttpClient
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The main service class responsible for hosting the logic regarding the configuration of the [RemoteConfigApi]
 * and ensuring it is ready to be used.
 * @param baseUrl the root URL pointing to where the Remote Configuration resides.
 */
internal class RemoteConfigService private constructor(baseUrl: URL) : AbstractHttpService() {
    /**
     * This interceptor is held in a field so that the client below can install it.
     */
    private val retryInterceptor = RetryInterceptor.create()

    /**
     * OkHttp runs application interceptors in the order they are added. Logging therefore sits
     * outside the retry interceptor.
     */
    private val httpClient: OkHttpClient = clientBuilder
        .addInterceptor(loggingInterceptor)
        .addInterceptor(retryInterceptor)
        .build()

    /**
     * The instance of the [RemoteConfigApi] that is ready to be used at the time of instantiation.
     */
    val api: RemoteConfigApi = retrofitBuilder
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(createMoshi()))
        .client(httpClient)
        .build()
        .create(RemoteConfigApi::class.java)

    /**
     * Companion responsible for creating [RemoteConfigService] instances.
     */
    internal companion object {
        // Every call builds a new service, with its own client and API proxy. Nothing is cached or
        // shared between instances.
        fun getInstance(baseUrl: URL) = RemoteConfigService(baseUrl)
    }
}
