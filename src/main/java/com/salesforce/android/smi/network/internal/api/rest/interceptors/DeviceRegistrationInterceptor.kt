/*
 * Makes a blocking device-capability registration call before forwarding each request it handles,
 * then passes the original request on unchanged.
 */
package com.salesforce.android.smi.network.internal.api.rest.interceptors

import com.salesforce.android.smi.network.internal.api.AbstractInterceptor
import com.salesforce.android.smi.network.internal.api.rest.RestService
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class DeviceRegistrationInterceptor private constructor(private val restService: RestService) : AbstractInterceptor() {

    companion object {
        fun create(restService: RestService): DeviceRegistrationInterceptor {
            return DeviceRegistrationInterceptor(restService)
        }
    }

    override fun bypass(chain: Interceptor.Chain): Response {
        // Locking on this instance lets only one thread at a time run the registration. The call's
        // return value is discarded, so the request proceeds whatever it returns.
        synchronized(this) {
            runBlocking {
                restService.registerDeviceCapabilities()
            }
        }
        return chain.proceed(chain.request())
    }

    override fun shouldBypass(request: Request): Boolean {

        // Returns false only for paths ending in these three segments, and true for all others.
        return when (request.url.pathSegments.last()) {
            "registerDeviceCapabilities", "revokeToken", "device" -> {
                false
            }
            else -> true
        }
    }
}
