package com.salesforce.android.smi.network.internal.api.authorization

/**
 * Build details of the SDK, where the capabilities version is kept separate from the build
 * version.
 */
internal interface InstallBuildInfo {
    /**
     * Returns the SDK build version string.
     */
    fun buildVersion(): String

    /**
     * The client capabilities version.
     */
    val capabilitiesVersion: String
}
