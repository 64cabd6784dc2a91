package com.salesforce.android.smi.network.internal.dto.request

/**
 * What the device registers: its push token, or only the client's capabilities.
 */
sealed class RegisterDeviceRequest {
    data class RegisterPushNotificationsRequest(val deviceToken: String) : RegisterDeviceRequest()

    class RegisterCapabilitiesRequest : RegisterDeviceRequest() {
        override fun equals(other: Any?) = other is RegisterCapabilitiesRequest

        override fun hashCode() = javaClass.hashCode()
    }
}
