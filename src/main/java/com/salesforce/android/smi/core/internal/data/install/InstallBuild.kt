package com.salesforce.android.smi.core.internal.data.install

import com.salesforce.android.smi.core.internal.InternalCoreClientFactory
import com.salesforce.android.smi.network.internal.api.authorization.InstallBuildInfo

/**
 * Build details of this SDK: its version and the client capabilities version it registers with.
 */
internal object InstallBuild : InstallBuildInfo {
    override fun buildVersion(): String = InternalCoreClientFactory.VERSION

    override val capabilitiesVersion: String = "1"
}
