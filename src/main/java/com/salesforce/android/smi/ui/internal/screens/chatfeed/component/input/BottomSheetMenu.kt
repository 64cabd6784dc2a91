/*
 * Shows a bottom-anchored dialog menu for adding attachments to a chat message, by picking photos,
 * taking a camera photo or choosing files. BottomSheetMenu turns the count it receives into
 * remaining slots and registers one activity-result launcher per source. Each menu click passes
 * through launchIfWithinLimit, which either starts a launcher or reports the limit through
 * showSnackBar. Picker results become Attachment objects carrying their content-resolver MIME type
 * and reach onAttachmentsUpdated inside a coroutine. The camera path runs in a fixed order: a
 * permission request, then a file URI stored in shared state, then TakePicture, whose callback
 * reads that stored URI back.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.CardMenu
import com.salesforce.android.smi.ui.internal.common.component.CardMenuItem
import com.salesforce.android.smi.ui.internal.common.domain.extensions.createFileUri
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.SupportedFileType
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import kotlinx.coroutines.launch

/**
 * The caller owns isShown and is expected to hide the menu when onDismiss fires. availableItems is
 * treated as the number of attachments already present, not the number left, as
 * remainingAttachmentSlots shows. The launchers are registered whether or not isShown is true, so
 * a result can still arrive after the dialog has closed.
 */
@Composable
@Suppress("LongParameterList")
internal fun BottomSheetMenu(
    isShown: Boolean,
    availableItems: Int,
    onDismiss: () -> Unit,
    onAttachmentsUpdated: (List<Attachment>) -> Unit,
    showSnackBar: (message: String) -> Unit,
    properties: DialogProperties = DialogProperties(
        usePlatformDefaultWidth = false,
    )
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Calculate remaining slots
    val availableAttachmentCount = remainingAttachmentSlots(availableItems)

    // Launcher for file picker (multiple files)
    val multipleFilePickerRequest = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenMultipleDocuments()
    ) { uris: List<Uri> ->
        scope.launch {
            // Each URI gets its MIME type from the content resolver, and a null type is passed
            // through unchanged. If the user cancels, the list is empty and onAttachmentsUpdated
            // still receives it.
            onAttachmentsUpdated(
                uris.map { uri ->
                    Attachment(
                        uri = uri,
                        mimeType = context.contentResolver.getType(uri)
                    )
                }
            )
        }
    }

    // Launcher for photo picker (adaptive based on slots remaining)
    val photoPickerLauncher = when {
        // The picker contract follows the remaining slots. For example, availableItems 4 leaves 1
        // slot and gives the single-item picker. availableItems 2 leaves 3 slots and gives a multi
        // picker capped at 3. Any value of 5 or more leaves 0 slots and gives no launcher.
        availableAttachmentCount == 1 -> {
            // Single item
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.PickVisualMedia()
            ) { uri: Uri? ->
                scope.launch {
                    // Cancelling yields a null uri, which ends up as an empty list passed to
                    // onAttachmentsUpdated.
                    val mimeType = uri?.let { context.contentResolver.getType(it) }
                    val attachment = if (uri == null) null else Attachment(
                        uri = uri,
                        mimeType = mimeType
                    )

                    onAttachmentsUpdated(listOfNotNull(attachment))
                }
            }
        }

        // maxItems equals the remaining slots, so the system picker itself stops a selection that
        // would go past MAX_ATTACHMENTS.
        availableAttachmentCount in 2..5 -> {
            // Multiple items (2-5), limited to the remaining slots
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.PickMultipleVisualMedia(
                    maxItems = availableAttachmentCount
                )

            ) { uris: List<Uri> ->
                scope.launch {
                    val attachments = uris.map { uri ->
                        Attachment(
                            uri = uri,
                            mimeType = context.contentResolver.getType(uri)
                        )
                    }
                    onAttachmentsUpdated(attachments)
                }
            }
        }

        else -> null // Null when no attachment slots remain
    }

    // URI the camera writes the taken photo to
    val cameraUri = remember { mutableStateOf<Uri?>(null) }
    // The TakePicture contract returns only a success flag, so the target URI is written into
    // cameraUri before launch and read back here. A false result leaves cameraUri set until the
    // next capture overwrites it.
    val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean> =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                scope.launch {
                    val mimeType = cameraUri.value?.let { context.contentResolver.getType(it) }
                    val attachment = Attachment(
                        uri = cameraUri.value,
                        mimeType = mimeType
                    )

                    onAttachmentsUpdated(listOfNotNull(attachment))
                    // Clearing the URI after use keeps a later result from reusing a stale one.
                    cameraUri.value = null
                }
            }
        }

    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            scope.launch {
                // Create a file URI for the camera to write to
                context.createFileUri()?.also {
                    cameraUri.value = it
                    cameraLauncher.launch(it)
                }
            }
        }
    }

    // When hidden, nothing is drawn, but the launchers above stay registered and can still deliver
    // results.
    if (isShown) {
        BottomDialogContainer(properties, onDismiss) {
            // Every item calls onDismiss right after the guard, whether a picker was launched or
            // the snackbar was shown. The dialog therefore closes before any picker result
            // returns.
            CardMenuItem(
                textRes = R.string.smi_feed_action_menu_photo_send,
                leadingIcon = { Icon(painterResource(R.drawable.smi_ic_photo), contentDescription = null) },
                trailingIcon = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) },
                onClick = {
                    // Check if we can still add more items
                    launchIfWithinLimit(
                        context,
                        availableAttachmentCount,
                        showSnackBar
                    ) {
                        // The ?. covers the null launcher at zero slots, a case the guard already
                        // routes to the snackbar.
                        photoPickerLauncher?.launch(
                            PickVisualMediaRequest(
                                PickVisualMedia.ImageOnly
                            )
                        )
                    }
                    onDismiss()
                }
            )

            CardMenuItem(
                textRes = R.string.smi_feed_action_menu_photo_take,
                leadingIcon = { Icon(painterResource(R.drawable.smi_ic_camera), contentDescription = null) },
                trailingIcon = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) },
                onClick = {
                    launchIfWithinLimit(
                        context,
                        availableAttachmentCount,
                        showSnackBar
                    ) {
                        // The camera is reached only through the permission launcher, which
                        // creates the target URI once permission is granted.
                        cameraPermissionLauncher.launch(
                            Manifest.permission.CAMERA
                        )
                    }
                    onDismiss()
                }
            )

            // Opens the system document picker filtered to SupportedFileType.allMimeTypes, and
            // results go to the multipleFilePickerRequest callback.
            CardMenuItem(
                textRes = R.string.smi_feed_action_menu_file_send,
                leadingIcon = { Icon(painterResource(R.drawable.smi_ic_file), contentDescription = null) },
                trailingIcon = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) },
                onClick = {
                    launchIfWithinLimit(
                        context,
                        availableAttachmentCount,
                        showSnackBar = showSnackBar,
                        launchBlock = { multipleFilePickerRequest.launch(SupportedFileType.allMimeTypes) }
                    )
                    onDismiss()
                },
                isLast = true
            )
        }
    }
}

@Composable
private fun BottomDialogContainer(
    properties: DialogProperties,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The default properties from BottomSheetMenu turn off platform default width, which lets the
    // Box below span the full screen width.
    Dialog(onDismissRequest = onDismiss, properties = properties) {
        // Lighten the dim behind the dialog
        (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(0.2f)
        // A full-size Box aligned to BottomCenter pushes the menus to the bottom edge, giving a
        // bottom-sheet look inside a plain dialog.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(SMIDimens.Padding.medium),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.medium),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The caller's items render in the first card.
                CardMenu(content = content)
                // A separate card holds only Cancel, which calls onDismiss directly without going
                // through any launcher.
                CardMenu {
                    CardMenuItem(
                        text = stringResource(R.string.smi_action_cancel),
                        onClick = onDismiss,
                        isLast = true,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun BottomActionMenuPreview() {
    // availableItems 0 yields 5 slots, so the preview composes the multi-photo picker branch.
    SMITheme {
        BottomSheetMenu(
            isShown = true,
            availableItems = 0,
            onDismiss = {},
            onAttachmentsUpdated = {},
            showSnackBar = {}
        )
    }
}

/**
 * Subtracts the current count from max and clamps the result to 0..max. For example, 3 gives 2; 7
 * gives -2, clamped to 0; and -1 gives 6, clamped to 5.
 */
private fun remainingAttachmentSlots(
    currentAttachmentsSize: Int,
    max: Int = MAX_ATTACHMENTS
) = (max - currentAttachmentsSize).coerceIn(0, max)

// Launches the block if it doesn't exceed max attachments, otherwise shows a snackbar.
private fun launchIfWithinLimit(
    context: Context,
    availableItems: Int,
    showSnackBar: (message: String) -> Unit,
    launchBlock: () -> Unit
) {
    // availableItems here is the remaining slot count from remainingAttachmentSlots, so 0 shows
    // the limit message. Because of the clamp, values above MAX_ATTACHMENTS never arrive from
    // BottomSheetMenu.
    when (availableItems) {
        in 1..MAX_ATTACHMENTS -> launchBlock()
        else -> showSnackBar(
            context.getString(R.string.smi_alert_attachment_limit_reached)
        )
    }
}

/**
 * This value is the shared ceiling for the slot calculation and the launch guard. The photo picker
 * branch range 2..5 is written separately from it.
 */
private const val MAX_ATTACHMENTS = 5
