/*
 * Shows the conversation options screen: a search panel over conversation entries, with the
 * participant client menu and optional transcript and end-chat buttons below it.
 * ConversationOptionsRoute builds a ConversationOptionsViewModel from the shared options state,
 * collects its four flows, starts option loading once and passes values and callbacks to the
 * stateless ConversationOptionsScreen. That screen holds one local flag, whether the end-session
 * dialog is up, and swaps the scaffold content between DefaultScreen and EndSessionLeaveDialog on
 * it. Ending the chat closes the screen only when the end call reports success.
 */
package com.salesforce.android.smi.ui.internal.screens.options

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialog
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogColors
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogText
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.options.components.ClientMenu
import com.salesforce.android.smi.ui.internal.screens.options.components.SearchPanel
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.createRippleTheme

/**
 * Both navigation defaults route through globalState.navigate. viewModel() returns the instance
 * already stored for this owner when one exists, so the factory, and the onBack and onNavigate it
 * captures, are used only on first creation.
 */
@Composable
internal fun ConversationOptionsRoute(
    globalState: SMIGlobalState,
    sharedViewModel: ConversationOptionsRouteShared,
    onBack: () -> Unit = { globalState.navigate(ChatFeedDestination.PopBackStack) },
    onNavigate: (dest: ChatFeedDestination) -> Unit = { globalState.navigate(it) },
    model: ConversationOptionsViewModel =
        viewModel(
            factory = object : ViewModelProvider.Factory {
                // The unchecked cast holds because the requested class is inferred from the model
                // parameter's type, ConversationOptionsViewModel, which is what is built here.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ConversationOptionsViewModel(
                        sharedViewModel.options,
                        sharedViewModel.selectedOption,
                        sharedViewModel::onOptionSelected,
                        onBack,
                        onNavigate,
                        sharedViewModel.pagingStateFlow,
                    ) as T
                }
            },
        ),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED; the last
    // value stays on screen otherwise.
    val recentQueries by model.recentQueries.collectAsStateWithLifecycle()
    val searchQuery by model.searchQuery.collectAsStateWithLifecycle()
    val searchResults by model.searchResults.collectAsStateWithLifecycle()
    val menuItems by model.menuItems.collectAsStateWithLifecycle()
    // Keyed on Unit, so options load once per entry into composition, not on each recomposition;
    // leaving and returning to the route loads again.
    LaunchedEffect(Unit) { sharedViewModel.loadOptions() }

    // Closing navigates forward to ChatFeed(null) instead of using onBack, and ending the session
    // is the client's suspend endConversation, passed as a function reference.
    ConversationOptionsScreen(
        allowTranscriptDownload = globalState.uiConfiguration.transcriptConfiguration.allowTranscriptDownload,
        allowEndChat = globalState.uiConfiguration.conversationOptionsConfiguration.allowEndChat,
        recentQueries = recentQueries,
        searchQuery = searchQuery,
        searchResults = searchResults,
        onQueryChanged = model::submitQuery,
        onRemoveRecentQuery = model::removeRecentQuery,
        onSelectSearchResult = model::selectSearchResult,
        menuItems = menuItems,
        onSelectMenuItem = model::selectMenuItem,
        onNavigateToTranscriptViewer = {
            onNavigate(
                ChatFeedDestination.OptionsDestination.TranscriptViewer(),
            )
        },
        onEndSession = globalState.conversationClient::endConversation,
        onClose = {
            onNavigate(
                ChatFeedDestination.ChatFeed(
                    null,
                ),
            )
        },
    )
}

/**
 * Stateless apart from the dialog flag, so previews can drive it with fixed data and no-op
 * callbacks.
 */
@Composable
internal fun ConversationOptionsScreen(
    allowTranscriptDownload: Boolean,
    allowEndChat: Boolean,
    recentQueries: List<String>,
    searchQuery: String,
    searchResults: List<ChatFeedEntry.ConversationEntryModel>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (index: Int) -> Unit,
    onSelectSearchResult: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    menuItems: List<OptionItem>,
    onSelectMenuItem: (OptionItem) -> Unit,
    onNavigateToTranscriptViewer: () -> Unit,
    onEndSession: suspend () -> Result<Unit>,
    onClose: () -> Unit,
) {
    // Plain remember, not rememberSaveable, so an open dialog is dismissed after a configuration
    // change or when the screen leaves composition.
    val endSessionDialogVisible = remember {
        mutableStateOf(false)
    }
    // Back first dismisses the end-session dialog, otherwise closes the screen
    val onBackPressed: () -> Unit = {
        if (endSessionDialogVisible.value) {
            endSessionDialogVisible.value = false
        } else {
            onClose()
        }
    }
    // Always enabled, so system back never pops this destination directly; it always goes through
    // onBackPressed.
    BackHandler(enabled = true, onBack = onBackPressed)

    val titleResId = R.string.smi_participant_client_menu_title

    // The toolbar back action shares onBackPressed, so it also dismisses the dialog before closing
    // the screen.
    ScreenScaffold(
        title = stringResource(titleResId),
        onBack = onBackPressed,
        containerColor = MaterialTheme.branding.common.navigationBackground,
    ) { contentPadding, _ ->
        when {
            // The dialog replaces the default content in the scaffold rather than overlaying it,
            // so the search panel is not composed while it shows.
            endSessionDialogVisible.value -> {
                // Whatever result the dialog reports hides it first; a failed end therefore
                // returns the user to the option list instead of trapping them in the dialog.
                EndSessionLeaveDialog(
                    onEndSession = onEndSession,
                    onResult = { result ->
                        endSessionDialogVisible.value = false
                        if (result is Result.Success) {
                            // Any other result, such as the Result.Empty the preview returns,
                            // leaves the user on the options screen.
                            onClose()
                        }
                    },
                )
            }

            else -> {
                DefaultScreen(
                    values = contentPadding,
                    allowTranscriptDownload = allowTranscriptDownload,
                    allowEndChat = allowEndChat,
                    recentQueries = recentQueries,
                    searchQuery = searchQuery,
                    searchResults = searchResults,
                    onQueryChanged = onQueryChanged,
                    onRemoveRecentQuery = onRemoveRecentQuery,
                    onSelectSearchResult = onSelectSearchResult,
                    menuItems = menuItems,
                    onSelectMenuItem = onSelectMenuItem,
                    onNavigateToTranscriptViewer = onNavigateToTranscriptViewer,
                    onEndChat = { endSessionDialogVisible.value = true },
                )
            }
        }
    }
}

@Composable
@Preview
private fun ConversationOptionsScreenPreview() {
    // The range 0..2 is inclusive, giving three queries, "Recent 0" to "Recent 2".
    val recentQueries: List<String> = (0..2).map { "Recent $it" }

    val entries = PreviewTestData.entries.map { entry ->
        InternalChatFeedEntry.ComposedEntryModel(entry)
    }

    // Built as ParticipantClientMenuOptionItem so all three, item0 to item2, pass DefaultScreen's
    // type filter and appear in the menu.
    val menuItems = (0..2).map { index ->
        OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem("item$index", null, "Title $index")
    }
    SMITheme {
        // onEndSession returns Result.Empty, so confirming the dialog in the preview hides it
        // without closing.
        ConversationOptionsScreen(
            allowTranscriptDownload = true,
            allowEndChat = true,
            recentQueries = recentQueries,
            searchQuery = "test",
            searchResults = entries,
            onQueryChanged = {},
            onRemoveRecentQuery = {},
            onSelectSearchResult = {},
            menuItems = menuItems,
            onSelectMenuItem = {},
            onNavigateToTranscriptViewer = {},
            onEndSession = { Result.Empty },
            onClose = {},
        )
    }
}

/**
 * The opt-in covers LocalRippleConfiguration, which Material3 marks experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DefaultScreen(
    values: PaddingValues,
    allowTranscriptDownload: Boolean,
    allowEndChat: Boolean,
    recentQueries: List<String>,
    searchQuery: String,
    searchResults: List<ChatFeedEntry.ConversationEntryModel>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (index: Int) -> Unit,
    onSelectSearchResult: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    menuItems: List<OptionItem>,
    onSelectMenuItem: (OptionItem) -> Unit,
    onNavigateToTranscriptViewer: () -> Unit,
    onEndChat: () -> Unit,
) {
    // The scaffold's content padding goes on the search panel; the trailing lambda is the content
    // shown alongside the search, holding the menu and buttons.
    SearchPanel(
        modifier = Modifier
            .padding(values)
            .fillMaxSize(),
        recentQueries = recentQueries,
        searchQuery = searchQuery,
        searchResults = searchResults,
        onQueryChanged = onQueryChanged,
        onRemoveRecentQuery = onRemoveRecentQuery,
        onSelectSearchResult = onSelectSearchResult,
    ) {
        // Spaced by the large padding and centred, so the buttons line up under the menu whichever
        // of them are enabled.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.large),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // filterIsInstance drops every OptionItem that is not a participant client menu item;
            // an empty result still composes ClientMenu with no items.
            ClientMenu(
                menuItems = menuItems.filterIsInstance<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>(),
                onSelectMenuItem = onSelectMenuItem,
            )

            if (allowTranscriptDownload) {
                // The branded ripple is provided only around the transcript button; the end-chat
                // button below uses the ambient ripple.
                CompositionLocalProvider(LocalRippleConfiguration provides createRippleTheme(MaterialTheme.branding.options.buttonRipple)) {
                    ActionButton(
                        text = stringResource(R.string.smi_transcript_request_button),
                        onClick = onNavigateToTranscriptViewer,
                        containerColor = MaterialTheme.branding.options.buttonBackground,
                        contentColor = MaterialTheme.branding.options.buttonText,
                        shape = RoundedCornerShape(SMIDimens.Radius.large),
                        border = BorderStroke(SMIDimens.Stroke.thin, MaterialTheme.branding.options.buttonBorder),
                        contentPadding = PaddingValues(SMIDimens.Padding.medium),
                    )
                }
            }

            // The button only raises the confirmation dialog through onEndChat; the session is
            // ended only when the user confirms there.
            if (allowEndChat) {
                ActionButton(
                    text = stringResource(R.string.smi_end_chat_menu_button),
                    onClick = onEndChat,
                    containerColor = MaterialTheme.branding.options.buttonBackground,
                    contentColor = MaterialTheme.branding.options.buttonText,
                    shape = RoundedCornerShape(SMIDimens.Radius.large),
                    border = BorderStroke(SMIDimens.Stroke.thin, MaterialTheme.branding.options.buttonBorder),
                    contentPadding = PaddingValues(SMIDimens.Padding.medium),
                )
            }
        }
    }
}

/**
 * Wraps LeaveScreenDialog with end-chat strings and colours. Confirming runs onEndSession, and its
 * outcome reaches the caller through onResult, typed Result<Any> to match the dialog's close
 * callback.
 */
@Composable
private fun EndSessionLeaveDialog(
    onEndSession: suspend () -> Result<Unit>,
    onResult: (Result<Any>) -> Unit,
) {
    // The loading text uses the shared accessibility string while the end call runs; the error
    // text is the end-chat specific message.
    val text = LeaveScreenDialogText(
        title = stringResource(R.string.smi_end_chat_title),
        subTitle = stringResource(R.string.smi_end_chat_subtitle),
        leaveText = stringResource(R.string.smi_end_chat_confirmation_button),
        cancelText = stringResource(R.string.smi_end_chat_cancel),
        loadingText = stringResource(R.string.smi_loading_screen_accessibility),
        errorText = stringResource(R.string.smi_end_chat_error_message),
    )

    // Colours are taken from the transcript branding group, not the options group, so restyling
    // transcript dialogs also restyles this one.
    val colors = MaterialTheme.branding.transcript.let { colors ->
        LeaveScreenDialogColors(
            background = colors.background,
            leaveButton = colors.buttonLeave,
            leaveButtonText = colors.buttonLeaveText,
            leaveButtonBorder = colors.buttonLeaveBorder,
            cancelButton = colors.buttonCancel,
            cancelButtonText = colors.buttonCancelText,
            cancelButtonBorder = colors.buttonCancelBorder,
        )
    }

    LeaveScreenDialog(
        modifier = Modifier,
        colors = colors,
        text = text,
        onConfirm = onEndSession,
        onClose = onResult,
    )
}
