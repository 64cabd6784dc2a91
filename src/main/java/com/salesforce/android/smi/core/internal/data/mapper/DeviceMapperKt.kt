/*
 * Converts device registration requests to and from the stored notification token, where an empty
 * device token marks a capabilities-only registration.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken
import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest

/**
 * Both request kinds are stored with status Registered; only the push variant keeps its device
 * token.
 */
internal fun toDatabaseNotificationToken(input: RegisterDeviceRequest) = when (input) {
    is RegisterDeviceRequest.RegisterPushNotificationsRequest -> DatabaseNotificationToken(
        "",
        input.deviceToken,
        null,
        DeviceRegistrationStatus.Registered
    )
    is RegisterDeviceRequest.RegisterCapabilitiesRequest -> DatabaseNotificationToken(
        "",
        "",
        null,
        DeviceRegistrationStatus.Registered
    )
}

/**
 * An empty stored token maps back to a capabilities request, reversing the mapping above.
 */
internal fun toRegisterDeviceRequest(input: DatabaseNotificationToken) = when (input.deviceToken.isNotEmpty()) {
    true -> RegisterDeviceRequest.RegisterPushNotificationsRequest(
        deviceToken = input.deviceToken
    )
    false -> RegisterDeviceRequest.RegisterCapabilitiesRequest()
}
