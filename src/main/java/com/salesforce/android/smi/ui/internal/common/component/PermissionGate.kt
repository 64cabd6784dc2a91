/*
 * Gates content on a runtime permission: the initial grant is read once through ContextCompat and
 * remembered, and content runs in a PermissionGateScope whose action launches the system
 * permission request. The request's result updates the stored state and calls onGranted or
 * onDenied, and with a null permission the gate counts as granted.
 */
package com.salesforce.android.smi.ui.internal.common.component

import android.content.pm.PackageManager

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

@Composable
internal fun PermissionGate(
    permission: String?,
    onDenied: () -> Unit,
    onGranted: () -> Unit,
    content: @Composable PermissionGateScope.() -> Unit
) {
    val context = LocalContext.current
    // Computed only on first composition, so a change made later in system settings is not re-read
    // here.
    val permissionState = remember {
        mutableStateOf(
            value =
                permission == null ||
                        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED,
        )
    }

    // The launcher is registered during composition, before any request can be launched through
    // it.
    val launchPermission = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isAllowed ->
        permissionState.value = isAllowed
        if (isAllowed) {
            onGranted()
        } else {
            onDenied()
        }
    }

    // Each call requests the permission when one is given, and its result picks onGranted or
    // onDenied; without a permission the stored state decides.
    val permissionGateScope = PermissionGateScope {
        if (permission != null) {
            launchPermission.launch(permission)
        } else if (permissionState.value) {
            onGranted()
        } else {
            onDenied()
        }
    }

    permissionGateScope.content()
}
