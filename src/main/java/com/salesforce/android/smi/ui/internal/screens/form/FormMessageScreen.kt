/*
 * Looks up a form chat entry from the navigation argument and shows it one single-input section at
 * a time, or shows a leave-confirmation dialog. FormMessageRoute reads "entryId" from the back
 * stack entry and resolves it through FormRouteShared. It then builds a FormMessageViewModel whose
 * sendForm callback hands the same entry back to the shared object. The route collects the view
 * model's isFinished, progress and currentSection flows and passes plain values down to
 * FormMessageScreen. That screen keeps no state and reports every navigation intent as a
 * SectionDirection through onMoveSection.
 */
package com.salesforce.android.smi.ui.internal.screens.form

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogColors
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogText
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialog
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.form.components.FormMessageSectionContainer
import com.salesforce.android.smi.ui.internal.screens.form.components.SectionDirection
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * The wiring is done in default parameters, which Kotlin evaluates in order. So entryId can read
 * backStackEntry, and model can read entryId, sharedViewModel and onDismiss. A caller that passes
 * model directly skips the lookup entirely.
 */
@Composable
internal fun FormMessageRoute(
    backStackEntry: NavBackStackEntry,
    globalState: SMIGlobalState,
    sharedViewModel: FormRouteShared,
    onDismiss: () -> Unit = {
        globalState.navigate(ChatFeedDestination.ChatFeed())
    },
    entryId: String? = backStackEntry.arguments?.getString("entryId"),
    model: FormMessageViewModel? = entryId?.let { sharedViewModel.findEntry(it) }?.let { entry ->
        viewModel<FormMessageViewModel>(
            factory = object : ViewModelProvider.Factory {
                // viewModel returns an existing instance from the current ViewModelStoreOwner when
                // there is one. This factory, and the entry it captured, are therefore used only
                // when the instance is first created.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The cast is required because create must return the generic T. It holds
                    // because this factory is only reached through
                    // viewModel<FormMessageViewModel>.
                    @Suppress("UNCHECKED_CAST")
                    return FormMessageViewModel(
                        entry = entry,
                        sendForm = { sharedViewModel.sendEntry(entry) },
                        onDismiss = onDismiss
                    ) as T
                }
            }
        )
    },
) {
    // A null model means the "entryId" argument was missing or findEntry returned null for it.
    if (model != null) {
        // Each flow is collected only while the lifecycle is at least STARTED, and every new value
        // recomposes this route.
        val isFinished by model.isFinished.collectAsStateWithLifecycle()
        val progress by model.progress.collectAsStateWithLifecycle()
        val currentSection by model.currentSection.collectAsStateWithLifecycle()
        FormMessageScreen(
            title = model.title,
            isFinished = isFinished,
            progress = progress,
            currentSection = currentSection,
            onDismissForm = onDismiss,
            onMoveSection = { model.moveSection(it) }
        )
    } else {
        // Runs once when this branch enters composition, so with the default onDismiss an unknown
        // entry sends the user straight back to the chat feed.
        LaunchedEffect(Unit) {
            onDismiss()
        }
    }
}

/**
 * All inputs are plain values and callbacks. Only the second element of currentSection is read
 * here.
 */
@Composable
internal fun FormMessageScreen(
    title: String,
    isFinished: Boolean,
    progress: Float,
    currentSection: Pair<*, *>,
    onDismissForm: () -> Unit,
    onMoveSection: (SectionDirection) -> Unit
) {

    // This handler is always enabled, so system back never pops the destination directly. Instead
    // it becomes the same Leave request that the toolbar onBack sends.
    BackHandler(true) {
        onMoveSection(SectionDirection.Leave)
    }

    ScreenScaffold(
        title = title,
        onBack = { onMoveSection(SectionDirection.Leave) },
        containerColor = MaterialTheme.branding.form.formBackground,
    ) { paddingValues, _ ->
        val section = currentSection.second as? InputSection.SingleInputSection
        // The text is resolved once and used both as the dialog heading and as its accessibility
        // pane title.
        val leaveText = stringResource(R.string.smi_form_message_exit_screen_title)
        // For example, a second value that is not a SingleInputSection yields a null section here,
        // so the dialog is shown even while the form is unfinished.
        if (!isFinished && section != null) {
            // onMoveSection is passed unchanged, so direction requests from the section controls
            // reach the view model by the same path as back presses.
            FormMessageSectionContainer(
                modifier = Modifier.padding(paddingValues),
                progress = progress,
                moveSection = onMoveSection,
                section = section
            )
        } else {
            // Finished or no single-input section: ask before leaving the form
            LeaveScreenDialog(
                modifier = Modifier.padding(paddingValues)
                    .semantics { paneTitle = leaveText },
                text = LeaveScreenDialogText(
                    leaveText,
                    stringResource(R.string.smi_form_message_exit_screen_subtitle),
                    stringResource(R.string.smi_form_message_exit_screen_confirm),
                    stringResource(R.string.smi_form_message_exit_screen_cancel)
                ),
                colors = LeaveScreenDialogColors(
                    background = MaterialTheme.branding.form.formBackground,
                    leaveButton = MaterialTheme.branding.form.formSubmitButton,
                    leaveButtonText = MaterialTheme.branding.form.formSubmitButtonText,
                    leaveButtonBorder = MaterialTheme.branding.form.formSubmitButton,
                    cancelButton = MaterialTheme.branding.form.formInputBackground,
                    cancelButtonText = MaterialTheme.branding.form.formInputText,
                    cancelButtonBorder = MaterialTheme.branding.form.formInputBorder
                ),
                onConfirm = onDismissForm,
                onClose = { onMoveSection(SectionDirection.CancelLeave) }
            )
        }
    }
}
