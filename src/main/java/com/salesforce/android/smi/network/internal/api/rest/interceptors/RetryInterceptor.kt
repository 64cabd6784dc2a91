package com.salesforce.android.smi.network.internal.api.rest.interceptors

import com.salesforce.android.smi.network.internal.api.FibonacciBackoff
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Repeats a request that failed to connect or got a server error (5xx), waiting longer each time
 * (Fibonacci seconds), at most [maxRetry] times; the last answer or failure stands.
 */
internal class RetryInterceptor private constructor(private val maxRetry: Int, private val ceiling: Int) : Interceptor {
    private val logger = Logger.getLogger(RetryInterceptor::class.java.name)

    override fun intercept(chain: Interceptor.Chain): Response {
        val backoff = FibonacciBackoff(maxRetry, ceiling)
        while (true) {
            val response = try {
                chain.proceed(chain.request())
            } catch (e: IOException) {
                if (!backoff.canRetry() || chain.call().isCanceled()) throw e
                null
            }
            if (response != null && (response.code < 500 || !backoff.canRetry())) return response
            response?.close()
            logger.log(Level.INFO, "Retrying ${chain.request().url.encodedPath}: ${response?.code ?: "no connection"}")
            Thread.sleep(backoff.delay())
            backoff.nextCount()
        }
    }

    companion object {
        fun create(maxRetry: Int = 3, ceiling: Int = 5) = RetryInterceptor(maxRetry, ceiling)
    }
}
