package com.salesforce.android.smi.ui.internal.common.component

/**
 * The receiver of a [PermissionGate]'s content: [onClick] requests the permission and then runs
 * the granted or denied action.
 */
internal fun interface PermissionGateScope {
    fun onClick()
}
