/*
 * PreChatRoute builds a PreChatViewModel from the chat feed's shared view model and the given
 * mode, then collects its view mode, fields and submitting flag. It passes these with callbacks to
 * PreChatScreen, which draws the form and its button. A tap on the button first asks the model to
 * show validation errors and then to submit. The submitForm lambda handed to the model marks the
 * pre-chat as submitted on the shared view model and pops back to the chat feed. Leaving the
 * screen goes through onBack, which exits the chat in conversation-start mode and otherwise pops
 * back.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedSharedViewModel
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * The pre-chat form in the given mode: its submit validates every field, and a valid form marks
 * the pre-chat as submitted and returns to the chat feed, which then opens the conversation.
 */
@Composable
internal fun PreChatRoute(
    globalState: SMIGlobalState,
    mode: ChatFeedDestination.PreChat.PreChatMode,
    chatFeedViewModel: ChatFeedSharedViewModel,
    onBack: () -> Unit = {
        // The chat feed sends an unsubmitted conversation start straight back here, so leaving it
        // leaves the chat.
        if (mode == ChatFeedDestination.PreChat.PreChatMode.ConversationStart) globalState.onExit()
        else globalState.navigate(ChatFeedDestination.PopBackStack)
    },
    model: PreChatViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // The factory builds only a PreChatViewModel and casts it to the requested T, which
            // viewModel() infers as PreChatViewModel. PreChatViewMode.valueOf needs a
            // PreChatViewMode with the same name as the mode, or it throws
            // IllegalArgumentException. The host's value provider, when set, is wrapped: a result
            // that is not a list keeps the original fields, and any items that are not
            // PreChatField are dropped.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = PreChatViewModel(
                sharedViewModel = chatFeedViewModel,
                preChatViewMode = PreChatViewMode.valueOf(mode.name),
                preChatFieldValueProvider = globalState.preChatFieldValueProvider?.let { provider ->
                    { fields: List<PreChatField> -> (provider(fields) as? List<*>)?.filterIsInstance<PreChatField>() ?: fields }
                },
                submitForm = {
                    chatFeedViewModel.setSubmissionStatus(PreChatRouteShared.PreChatSubmissionStatus.Submitted)
                    globalState.navigate(ChatFeedDestination.PopBackStack)
                },
            ) as T
        },
    ),
) {
    // These flows are collected with the lifecycle, so collection stops while the screen is below
    // STARTED.
    val viewMode by model.viewMode.collectAsStateWithLifecycle()
    val fields by model.formFields.collectAsStateWithLifecycle()
    val submitting by model.submitting.collectAsStateWithLifecycle()

    // A null field list draws as an empty form.
    PreChatScreen(
        viewMode = viewMode,
        fields = fields.orEmpty(),
        isLoading = submitting,
        onResetClick = onBack,
        onSubmitClick = {
            model.showValidationErrors()
            model.submitForm()
        },
        onTermsClick = { },
    )
}

/**
 * isLoading: a submission was tried, so from then on the fields show their validation errors. The
 * receipt mode shows the submitted values read-only, without a submit button.
 */
@Composable
internal fun PreChatScreen(
    viewMode: PreChatViewMode,
    fields: List<FormField>,
    isLoading: Boolean,
    onResetClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onTermsClick: () -> Unit,
) {
    // The system back press runs the same onResetClick as the scaffold's back arrow, so both leave
    // through onBack.
    BackHandler(onBack = onResetClick)
    ScreenScaffold(
        title = stringResource(R.string.smi_chat_feed_title),
        onBack = onResetClick,
        containerColor = MaterialTheme.branding.preChat.prechatBackground,
    ) { paddingValues, _ ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // weight(1f) lets the form take the height the button leaves. The submitting flag goes
            // in as isEnabled.
            PreChatFormContainer(
                modifier = Modifier.weight(1f),
                visibleFields = fields,
                isEnabled = isLoading,
                viewMode = viewMode,
            )
            // SubmissionReceipt only shows what was submitted, so it draws no submit button.
            if (viewMode != PreChatViewMode.SubmissionReceipt) {
                ActionButton(
                    modifier = Modifier.padding(SMIDimens.Padding.extraLarge),
                    text = stringResource(R.string.smi_chat_start_conversation),
                    containerColor = MaterialTheme.branding.preChat.prechatButton,
                    contentColor = MaterialTheme.branding.preChat.prechatButtonText,
                    onClick = onSubmitClick,
                )
            }
        }
    }
}
