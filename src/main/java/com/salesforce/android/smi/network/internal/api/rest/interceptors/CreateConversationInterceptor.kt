/*
 * Recovers POST message and file requests rejected with 403 by creating the conversation named in
 * their URL and sending the request once more. If creation fails, an error response built from
 * that failure is returned instead.
 */
package com.salesforce.android.smi.network.internal.api.rest.interceptors

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.UUIDUtils
import com.salesforce.android.smi.network.internal.api.AbstractInterceptor
import com.salesforce.android.smi.network.internal.api.rest.RestService
import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class CreateConversationInterceptor(private val restService: RestService) : AbstractInterceptor() {
    private val logger: Logger = Logger.getLogger(className)

    companion object {
        private val className = CreateConversationInterceptor::class.java.name
        fun create(restService: RestService): CreateConversationInterceptor {
            return CreateConversationInterceptor(restService)
        }
    }

    override fun bypass(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        if (response.code == HttpURLConnection.HTTP_FORBIDDEN) {
            // OkHttp requires the earlier response to be closed before proceed is called again on
            // the chain.
            response.close()
            logger.log(Level.INFO, "Auto-creating conversation due to send message statusCode: ${response.code}")
            // Segment index 3 is the fourth path segment, e.g. the UUID in /a/b/c/<uuid>/message;
            // if it yields null, creation is skipped and the request is still retried.
            UUIDUtils.fromString(response.request.url.pathSegments.getOrNull(3))?.let {
                // runBlocking holds the OkHttp calling thread until the creation call finishes.
                with(runBlocking {
                    restService.createCustomTranscriptConversation(it)
                }) {
                    if (this is Result.Success) {
                        return@let
                    } else {
                        return errorResponse(this, request)
                    }
                }
            }

            // Only one retry is made; its response is returned whatever its status.
            response = chain.proceed(request)
        }

        return response
    }

    override fun shouldBypass(request: Request): Boolean {

        return when (request.url.pathSegments.last()) {
            "message", "file" -> request.method == "POST"
            else -> false
        }
    }
}
