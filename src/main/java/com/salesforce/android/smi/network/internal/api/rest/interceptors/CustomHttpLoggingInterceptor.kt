/*
 * Sends OkHttp's request and response logging through java.util.logging at INFO. setLevel chooses
 * how much the delegate writes, and intercept simply hands each request to it.
 */
package com.salesforce.android.smi.network.internal.api.rest.interceptors

import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * OkHttp's logging interceptor, writing to the SDK's logger.
 */
internal class CustomHttpLoggingInterceptor : Interceptor {
    private val logger = Logger.getLogger(CustomHttpLoggingInterceptor::class.java.name)
    private val delegate = HttpLoggingInterceptor { logger.log(Level.INFO, it) }

    fun setLevel(level: HttpLoggingInterceptor.Level) = apply { delegate.level = level }

    override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)
}
