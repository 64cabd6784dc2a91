/*
 * Supplies the device manufacturer, model and OS version as strings.
 */
package com.salesforce.android.smi.network.internal.api.authorization

internal interface DeviceInfo {
    fun manufacturer(): String
    fun model(): String
    fun osVersion(): String
}
