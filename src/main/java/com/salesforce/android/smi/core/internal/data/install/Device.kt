package com.salesforce.android.smi.core.internal.data.install

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import java.util.UUID

/**
 * This device as the SDK sees it: an id kept for the life of the install, the database name built
 * from it, and the device's own Android id as the target the database keys are bound to.
 */
internal class Device private constructor(context: Context) {

    val deviceId: String = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).let { preferences ->
        preferences.getString(KEY_DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_DEVICE_ID, it).apply() }
    }

    val databaseName: String = "smi-$deviceId"

    @SuppressLint("HardwareIds")
    val encryptionTarget: String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: deviceId

    companion object : SingletonHolder<Device, Context>(::Device) {
        private const val PREFERENCES = "com.salesforce.android.smi.core.device"
        private const val KEY_DEVICE_ID = "deviceId"
    }
}
