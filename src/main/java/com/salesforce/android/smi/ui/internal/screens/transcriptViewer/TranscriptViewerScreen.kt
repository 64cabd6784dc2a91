/*
 * Shows a chat transcript that a view model loads as a file: the route starts loading once, then
 * feeds the loading, success, error or empty result into a stateless screen along with save, share
 * and back callbacks. The screen shows a spinner, a PDF pager with save and share buttons, or an
 * error text. Back presses never leave directly; they open a confirmation dialog that replaces the
 * content, and only its confirm button calls onBack. Saving goes through a permission gate, and
 * the outcome is shown in the scaffold's snackbar.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogColors
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogText
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialog
import com.salesforce.android.smi.ui.internal.common.component.LoadingSpinner
import com.salesforce.android.smi.ui.internal.common.component.PermissionGate
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.domain.extensions.saveMedia
import com.salesforce.android.smi.ui.internal.common.domain.extensions.shareFile
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.PdfPager
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

/**
 * Connects the screen to its view model and platform actions. The factory ignores modelClass and
 * always builds a TranscriptViewerViewModel, hence the unchecked cast. viewModel() reuses a stored
 * instance for the same owner, so the factory runs only on the first request.
 */
@Composable
internal fun TranscriptViewerRoute(
    globalState: SMIGlobalState,
    onBack: () -> Unit = { globalState.navigate(ChatFeedDestination.OptionsDestination) },
    model: TranscriptViewerViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                TranscriptViewerViewModel(globalState) as T
        },
    ),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state = model.state.collectAsStateWithLifecycle()
    val transcriptTitle = stringResource(R.string.smi_transcript_title)

    // The Unit key runs the load once each time the route enters composition, not on every
    // recomposition. The title is resolved here so the view model never reads resources itself.
    LaunchedEffect(Unit) {
        model.retrieveTranscript(context, transcriptTitle)
    }

    // saveFile runs inside the route's coroutine scope, so a save still in progress is cancelled
    // when the route leaves composition. Sharing is started directly.
    TranscriptViewerScreen(
        transcript = state.value,
        title = transcriptTitle,
        onBack = onBack,
        saveFile = { scope.launch { context.saveMedia(it) } },
        shareFile = { file, title ->
            context.shareFile(file, title)
        },
    )
}


/**
 * Stateless apart from the leave-dialog flag, so previews and callers can pass any Result and
 * their own callbacks.
 */
@Composable
fun TranscriptViewerScreen(
    transcript: Result<File>,
    title: String = stringResource(R.string.smi_transcript_title),
    onBack: () -> Unit,
    saveFile: (file: File) -> Unit,
    shareFile: (file: File, title: String) -> Unit,
) {
    // remember keeps the flag across recompositions but not across configuration changes, so the
    // dialog closes after a rotation.
    var isLeaveDialogShown by remember { mutableStateOf(false) }
    // The scaffold and the column's semantics always use the resource title. The title parameter
    // only labels the PDF pager.
    val screenTitle = stringResource(R.string.smi_transcript_title)
    val shareButtonContentDescription =
        stringResource(R.string.smi_transcript_share_button_accessibility)

    // Always enabled, so the system back button never leaves the screen by itself. A second press
    // while the dialog is up hides it again.
    BackHandler(true) { isLeaveDialogShown = !isLeaveDialogShown }
    ScreenScaffold(
        title = screenTitle,
        onBack = {
            isLeaveDialogShown = !isLeaveDialogShown
        },
        containerColor = MaterialTheme.branding.transcript.background,
    ) { paddingValues, showSnackBar ->
        if (isLeaveDialogShown) {
            // When shown, the dialog takes the place of the transcript content instead of layering
            // over it. Confirming is the only path to onBack.
            LeaveScreenDialog(
                modifier = Modifier.padding(paddingValues),
                text = LeaveScreenDialogText(
                    title = stringResource(R.string.smi_transcript_leave_title),
                    subTitle = stringResource(R.string.smi_transcript_leave_subtitle),
                    leaveText = stringResource(R.string.smi_transcript_leave_button),
                    cancelText = stringResource(R.string.smi_transcript_cancel_button),
                ),
                colors = LeaveScreenDialogColors(
                    content = MaterialTheme.branding.transcript.text,
                    leaveButtonText = MaterialTheme.branding.transcript.buttonLeaveText,
                    cancelButtonText = MaterialTheme.branding.transcript.buttonCancelText,
                    background = MaterialTheme.branding.transcript.background,
                    leaveButton = MaterialTheme.branding.transcript.buttonLeave,
                    cancelButton = MaterialTheme.branding.transcript.buttonCancel,
                ),
                onConfirm = onBack,
                onClose = { isLeaveDialogShown = false },
            )
        } else {
            // The arrangement follows the state: a spinner is centred, a loaded PDF starts at the
            // top, and error text sits at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(paddingValues)
                    .semantics(mergeDescendants = false) { contentDescription = screenTitle },
                verticalArrangement = when (transcript) {
                    is Result.Loading -> Arrangement.Center
                    is Result.Success -> Arrangement.Top
                    else -> Arrangement.Bottom
                },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Checked with is so transcript is smart-cast in each branch. A Result subtype not
                // listed here renders an empty column.
                when {
                    transcript is Result.Loading -> {
                        val loadingDescription =
                            stringResource(R.string.smi_loading_screen_accessibility)
                        LoadingSpinner(
                            modifier = Modifier
                                .padding(SMIDimens.Padding.large)
                                .semantics(mergeDescendants = false) {
                                    contentDescription = loadingDescription
                                },
                            color = MaterialTheme.branding.transcript.progressIndicator,
                            trackColor = MaterialTheme.branding.transcript.buttonCancelBorder
                        )
                    }

                    transcript is Result.Success -> {
                        // weight with fill = false lets the pager take up to the remaining height
                        // but shrink to its content. The button row below then gets whatever space
                        // is left.
                        PdfPager(modifier = Modifier.weight(1f, fill = false), file = transcript.data, contentDescription = title)

                        val saveErrorMessage =
                            stringResource(R.string.smi_transcript_alert_save_failed)
                        val saveSuccessMessage =
                            stringResource(R.string.smi_transcript_alert_save_succeed)
                        // Writing to shared storage needs a runtime permission only before Android 10.
                        val platformPermission =
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) Manifest.permission.WRITE_EXTERNAL_STORAGE
                            else null

                        Row(
                            modifier = Modifier
                                .fillMaxHeight()
                                .background(MaterialTheme.branding.transcript.background),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The download button's click goes through the gate's onClick.
                            // saveFile and the success snackbar are reached only through
                            // onGranted, and a denial shows only the failure message.
                            PermissionGate(
                                permission = platformPermission,
                                onDenied = { showSnackBar(saveErrorMessage) },
                                onGranted = {
                                    saveFile(transcript.data)
                                    showSnackBar(saveSuccessMessage)
                                },
                            ) { IconButton(onClick = this::onClick, content = permissionGateButton) }
                            // The share button's accessibility string also serves as the share
                            // sheet title.
                            IconButton(
                                onClick = {
                                    shareFile(
                                        transcript.data,
                                        shareButtonContentDescription
                                    )
                                },
                                content = shareButtonIcon
                            )
                        }
                    }

                    // Error and Empty both show the same message, so a missing transcript looks
                    // like a failed one.
                    transcript is Result.Error || transcript is Result.Empty -> {
                        Text(
                            text = stringResource(R.string.smi_transcript_error_message),
                            color = MaterialTheme.branding.transcript.text,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

/**
 * Kept as a top-level value so the same composable lambda instance is passed on every
 * recomposition. The icon has no content description of its own.
 */
private val permissionGateButton: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null)
}

/**
 * The share icon carries its own accessibility label, because the IconButton around it has none.
 */
private val shareButtonIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Share,
        contentDescription = stringResource(R.string.smi_transcript_share_button_accessibility)
    )
}

/**
 * Preview of the centred spinner state.
 */
@Composable
private fun TranscriptViewerScreenLoadingPreview() {
    SMITheme {
        TranscriptViewerScreen(
            transcript = Result.Loading,
            onBack = {},
            saveFile = {},
            shareFile = { _, _ -> }
        )
    }
}

/**
 * Preview of the error text. The exception is only there to build a Result.Error.
 */
@Composable
private fun TranscriptViewerScreenFailurePreview() {
    SMITheme {
        TranscriptViewerScreen(
            transcript = Result.Error(IOException("Failed to Delete File")),
            onBack = {},
            saveFile = {},
            shareFile = { _, _ -> }
        )
    }
}

/**
 * Preview of the loaded state using a real PDF copied out of the class path.
 */
@Composable
private fun TranscriptViewerScreenSuccessPreview() {
    SMITheme {
        // remember keeps the copy to once per preview composition. deleteOnExit removes the
        // temporary file when the JVM exits.
        val copiedFile = remember {
            copyResourceFile("sample.pdf").also { it?.deleteOnExit() }
        }
        if (copiedFile != null) {
            TranscriptViewerScreen(
                transcript = Result.Success(copiedFile),
                onBack = {},
                saveFile = {},
                shareFile = { _, _ -> }
            )
        } else {
            // Shown instead of failing when the sample resource is not on the preview class path.
            Text(text = "#[Preview] Missing 'sample.pdf'.")
        }
    }
}

// Copies a class-path resource into a temporary file for the preview; null when it is missing.
private fun copyResourceFile(name: String): File? =
    Thread.currentThread().contextClassLoader?.getResourceAsStream(name)?.use { input ->
        File.createTempFile("preview", name).also { file -> file.outputStream().use { input.copyTo(it) } }
    }
