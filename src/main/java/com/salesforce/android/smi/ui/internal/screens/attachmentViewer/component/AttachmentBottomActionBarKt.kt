/*
 * Draws the attachment viewer's bottom bar with close, save and share icon buttons for the shown
 * file asset. Close goes back to the chat feed and passes the asset's conversation entry id, which
 * is null when there is no asset. Save and share both turn the asset URL into a File built from
 * the URI path, and they only log when the asset or its URL is missing. Save runs through
 * SaveFileButton, which hands PermissionGate a storage permission only below API 29. It then saves
 * on the composable's coroutine scope and reports the result through showSnackBar.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import java.io.File
import android.net.Uri
import android.Manifest
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.PermissionGate
import com.salesforce.android.smi.ui.internal.common.domain.extensions.saveMedia
import com.salesforce.android.smi.ui.internal.common.domain.extensions.shareFile
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.launch

/**
 * Used by the save and share handlers to record taps that have no asset or URL to act on.
 */
private val logger = Logger.getLogger("AttachmentViewerRoute")

@Composable
internal fun AttachmentBottomActionBar(
    asset: FileAsset?,
    onNavigate: (ChatFeedDestination) -> Unit,
    showSnackBar: (String) -> Unit,
) {
    // Read here during composition because the click lambdas below run outside composition and
    // cannot read composition locals.
    val context = LocalContext.current
    // The scope is tied to this composable, so a save still running is cancelled if the bar leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier = Modifier
            .background(color = MaterialTheme.branding.common.navigationBackground)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = SMIDimens.Padding.huge,
            alignment = Alignment.Start
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = {
            onNavigate(
                ChatFeedDestination.ChatFeed(
                    entryId = asset?.conversationEntryId
                )
            )
        }) {
            Icon(
                Icons.Filled.Close,
                contentDescription = stringResource(id = R.string.smi_navigate_up_description)
            )
        }
        // Both messages are resolved now because stringResource is composable and cannot be called
        // from the gate callbacks.
        val downloadDeniedMessage =
            stringResource(com.salesforce.android.smi.ui.R.string.smi_image_download_denied_body)
        val savedMessage = stringResource(com.salesforce.android.smi.ui.R.string.smi_image_saved_message)
        SaveFileButton(
            onDenied = {
                showSnackBar(downloadDeniedMessage)
            },
            onGranted = {
                val file = asset?.url?.let { File(Uri.parse(it).path.orEmpty()) }
                if (asset == null || file == null) {
                    // Reached only when the asset or its URL is null. A URL with no path still
                    // yields File("") and goes on to save.
                    logger.log(Level.INFO, "Cannot save file with entryId: ${asset?.id} to media storage")
                } else {
                    coroutineScope.launch {
                        context.saveMedia(file)
                        // Runs after saveMedia returns inside the same coroutine, so the snackbar
                        // follows the save.
                        showSnackBar(savedMessage)
                    }
                }
            }
        ) {
            // it is the click handler passed in by SaveFileButton, so a tap goes through the
            // permission gate instead of saving directly.
            IconButton(onClick = it) {
                Icon(
                    Icons.Filled.Download,
                    contentDescription = stringResource(id = R.string.smi_attachment_viewer_save_file_description)
                )
            }
        }
        IconButton(onClick = {
            val file = asset?.url?.let { File(Uri.parse(it).path.orEmpty()) }
            if (asset == null || file == null) {
                logger.log(Level.INFO, "Cannot share file with entryId: ${asset?.id}")
            } else {
                context.shareFile(file)
            }
        }) {
            Icon(
                Icons.Filled.Share,
                contentDescription = stringResource(id = R.string.smi_attachment_viewer_share_file_description)
            )
        }
    }
}

/**
 * Wraps a caller-drawn button in PermissionGate and picks the permission by platform version. The
 * outcome of the gate reaches the caller through onDenied and onGranted.
 */
@Composable
private fun SaveFileButton(
    onDenied: () -> Unit,
    onGranted: () -> Unit,
    content: @Composable (onClick: () -> Unit) -> Unit
) {
    // From API 29 on no permission is requested before saving
    val permissionRequired = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        null
    } else {
        // Below API 29 the gate receives the write-storage permission.
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    PermissionGate(
        permission = permissionRequired,
        onDenied = onDenied,
        onGranted = onGranted,
        content = { content(this::onClick) }
    )
}

@Preview
@Composable
private fun AttachmentBottomActionBarPreview() {
    // Preview data with an empty URL. The navigation and snackbar callbacks below are no-ops.
    val asset = FileAsset.ImageAsset(
        id = "1",
        name = "testname",
        mimeType = "image/png",
        url = ""
    )
    SMITheme {
        AttachmentBottomActionBar(
            asset = asset,
            {},
            {}
        )
    }
}
