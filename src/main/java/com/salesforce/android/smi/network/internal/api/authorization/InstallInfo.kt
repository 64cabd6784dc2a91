package com.salesforce.android.smi.network.internal.api.authorization

/**
 * Adds a per-install id to the inherited build and device details.
 */
internal interface InstallInfo : InstallBuildInfo, DeviceInfo {

    /**
     * Installation ID unique id per install
     */
    fun installId(): String
}
