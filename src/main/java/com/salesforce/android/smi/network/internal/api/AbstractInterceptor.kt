package com.salesforce.android.smi.network.internal.api

import com.salesforce.android.smi.common.api.Result
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException

/**
 * An abstraction that takes care of common behaviors shared between services that are
 * also [Interceptor]s.
 */
internal abstract class AbstractInterceptor : Interceptor {
    /**
     * An implementation can override this to provide custom conditions
     * about bypassing the [Interceptor] implementation.
     * By default, it returns false since not all implementations will use it.
     */
    open fun shouldBypass(request: Request): Boolean = false

    /**
     * An implementation needs to override this to provide custom bypass behavior.
     * This is called when [shouldBypass] returns true.
     * By default, it proceeds with the [Interceptor.Chain] proceeding execution.
     */
    open fun bypass(chain: Interceptor.Chain): Response = chain.proceed(chain.request())

    /**
     * Builds a local response without a network call. An HttpException supplies the code, message,
     * protocol and error body. Any other exception, or a result that is not Result.Error, yields
     * code 400, "Unknown error occurred", HTTP/1.1, and that message as the body.
     */
    protected fun errorResponse(result: Result<*>, originalRequest: Request): Response {
        val exception = (result as? Result.Error)?.exception
        val httpException = exception as? HttpException
        val statusCode = httpException?.code() ?: 400
        val statusMessage = httpException?.message() ?: "Unknown error occurred"
        val protocol = httpException?.response()?.raw()?.protocol ?: Protocol.HTTP_1_1
        val responseBody = httpException?.response()?.errorBody() ?: statusMessage.toResponseBody()

        return Response.Builder()
            .request(originalRequest)
            .code(statusCode)
            .message(statusMessage)
            .body(responseBody)
            .protocol(protocol)
            .build()
    }

    /**
     * By default the request passes through unchanged. It takes the bypass path only when
     * shouldBypass returns true.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        return if (shouldBypass(originalRequest)) {
            bypass(chain)
        } else {
            chain.proceed(originalRequest)
        }
    }
}
