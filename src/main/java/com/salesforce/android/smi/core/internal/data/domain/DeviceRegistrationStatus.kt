package com.salesforce.android.smi.core.internal.data.domain

/**
 * Whether the stored notification token has been registered with the server.
 */
enum class DeviceRegistrationStatus {
    Unregistered,
    Registered
}
