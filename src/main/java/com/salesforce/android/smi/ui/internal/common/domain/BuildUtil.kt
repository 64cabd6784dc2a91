/*
 * Runs one of two suspending blocks depending on the device API level.
 */
package com.salesforce.android.smi.ui.internal.common.domain

import android.os.Build

object BuildUtil {
    private val currentSdkInt: Int = Build.VERSION.SDK_INT

    private var sdkVersion: Int = currentSdkInt

    /**
     * Equal levels run block; the result is that block's value.
     */
    suspend fun ifSdkAtLeast(version: Int, block: suspend () -> Any?, elseBlock: suspend () -> Any?) = if (sdkVersion >= version) {
        block()
    } else {
        elseBlock()
    }
}
