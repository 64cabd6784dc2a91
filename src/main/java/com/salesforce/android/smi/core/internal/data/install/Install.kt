package com.salesforce.android.smi.core.internal.data.install

import android.content.Context
import android.os.Build
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.network.internal.api.authorization.InstallBuildInfo
import com.salesforce.android.smi.network.internal.api.authorization.InstallInfo

/**
 * This install as the SDK reports it when it authorizes: the SDK build, the device's make and
 * Android version, and the per-install id kept by [Device].
 */
internal class Install private constructor(context: Context) : InstallInfo, InstallBuildInfo by InstallBuild {
    private val device = Device.getOrCreateInstance(context.applicationContext)

    override fun installId(): String = device.deviceId

    override fun manufacturer(): String = Build.MANUFACTURER

    override fun model(): String = Build.MODEL

    override fun osVersion(): String = Build.VERSION.RELEASE

    companion object : SingletonHolder<Install, Context>(::Install)
}
