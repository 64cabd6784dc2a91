package com.salesforce.android.smi.network.internal.api.authorization

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.internal.api.AbstractInterceptor
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds a bearer token to every request and retries once with a fresh authorization after a 401.
 */
internal class AuthorizationInterceptor(
    private val authorizationService: AuthorizationService
) : AbstractInterceptor() {

    companion object {
        private val loggerName = AuthorizationInterceptor::class.java.name
    }

    private val logger = Logger.getLogger(loggerName)

    /**
     * Compose new [Request] object by adding a new header
     * with value "Bearer " followed by [Auth.rawJwt]
     *
     * @return new request object with authorization header
     */
    private fun withAuthorization(originalRequest: Request, auth: Auth): Request {
        return originalRequest.newBuilder()
            .header("Authorization", "Bearer ${auth.rawJwt}")
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Get the current authorization, one caller at a time.
        val authResult = synchronized(this) {
            // runBlocking blocks the OkHttp thread until authorization completes. Because of the
            // lock on this instance, concurrent requests authorize one at a time.
            runBlocking { authorizationService.authorize() }
        }
        // If authorization failed, return an error response built from the failure.
        if (authResult !is Result.Success) {
            return errorResponse(authResult, originalRequest)
        }

        val authorizedRequest = withAuthorization(originalRequest, authResult.data)
        var response = chain.proceed(authorizedRequest)

        // Only one retry is made, so a second 401 is returned as is.
        if (response.code == 401) {
            // Releases the connection back to an idle state early.
            response.close()
            // The status code can still be read after close().
            logger.log(Level.INFO, "Re-authorization: statusCode ${response.code}")
            // Re-authorize, then retry the request with the new authorization.
            val reAuthResult = synchronized(this) {
                runBlocking {
                    // This call passes true, unlike the first authorization.
                    authorizationService.authorize(true)
                }
            }
            if (reAuthResult !is Result.Success) {
                // The error response refers to the original request, without the Authorization
                // header.
                return errorResponse(reAuthResult, originalRequest)
            }
            response = chain.proceed(withAuthorization(originalRequest, reAuthResult.data))
        }

        return response
    }
}
