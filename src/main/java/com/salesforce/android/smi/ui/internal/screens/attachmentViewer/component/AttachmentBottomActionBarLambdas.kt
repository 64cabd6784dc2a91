/*
 * Exposes the attachment viewer's bottom action bar icons as composable lambdas: jump-to-photo,
 * download, share, and a permission-gated save button. Each icon takes its painter from
 * MaterialTheme.icons, its tint from the branding navigation icon resolved against that same
 * painter, and a localized accessibility description. The save button runs inside
 * PermissionGateScope and reuses the download icon as its content.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.PermissionGateScope
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

// Object to hold lambda-wrapped composables
internal object AttachmentBottomActionBarLambdas {

    val lambda1: @Composable () -> Unit = @Composable { renderJumpToPhotoIcon() }

    val lambda2: @Composable () -> Unit = @Composable { renderDownloadIcon() }

    /**
     * Because the receiver is PermissionGateScope, this lambda can only be invoked from within
     * such a scope.
     */
    val lambda3: @Composable PermissionGateScope.() -> Unit = {
        renderSaveFileButton()
    }

    val lambda4: @Composable () -> Unit = @Composable { renderShareIcon() }

    @Composable
    private fun renderJumpToPhotoIcon() {
        // The painter and the resolveTint argument must name the same icon, or the tint is
        // resolved for a different drawable.
        Icon(
            painter = MaterialTheme.icons.jumpTo,
            contentDescription = stringResource(R.string.smi_image_viewer_jump_to_photo_accessibility),
            tint = MaterialTheme.branding.common.navigationIcon.resolveTint(MaterialTheme.icons.jumpTo)
        )
    }

    @Composable
    private fun renderDownloadIcon() {
        Icon(
            painter = MaterialTheme.icons.download,
            contentDescription = stringResource(R.string.smi_image_viewer_download_photo_accessibility),
            tint = MaterialTheme.branding.common.navigationIcon.resolveTint(MaterialTheme.icons.download)
        )
    }

    @Composable
    private fun PermissionGateScope.renderSaveFileButton() {
        // Clicks go to the scope's onClick through a bound reference, so the gate decides what
        // happens on press.
        IconButton(
            onClick = this::onClick,
            content = lambda2
        )
    }

    @Composable
    private fun renderShareIcon() {
        Icon(
            painter = MaterialTheme.icons.share,
            contentDescription = stringResource(R.string.smi_image_viewer_share_photo_accessibility),
            tint = MaterialTheme.branding.common.navigationIcon.resolveTint(MaterialTheme.icons.share)
        )
    }
}
