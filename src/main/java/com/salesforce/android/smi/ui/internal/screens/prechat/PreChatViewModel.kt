/*
 * Builds the field list for the pre-chat screen and gates form submission. In the two start modes,
 * the fields are the visible fields of the first remote-configuration form, optionally rewritten
 * by the caller's value provider and followed by the terms and conditions when present. In receipt
 * mode, they come from the conversation's pre-chat state. Either source becomes an eagerly started
 * state flow in viewModelScope. showValidationErrors sets submitting and writes each field's
 * errorType, while submitForm calls the constructor callback only when every field is valid.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedSharedViewModel
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class PreChatViewModel(
    private val sharedViewModel: ChatFeedSharedViewModel,
    preChatViewMode: PreChatViewMode,
    preChatFieldValueProvider: ((List<PreChatField>) -> List<PreChatField>)?,
    private val submitForm: () -> Unit,
) : ViewModel(),
    PreChatRouteShared by sharedViewModel {
    // Fields of the first form in the remote configuration.
    private val preChatFieldsState = sharedViewModel.remoteConfiguration
        .map { it.data?.forms?.firstOrNull()?.formFields.orEmpty() }
        .stateIn(
            viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = listOf(),
        )

    /**
     * Null while no configuration data has arrived or when the configuration has no terms and
     * conditions.
     */
    private val termsAndConditionsState = sharedViewModel.remoteConfiguration
        .map { it.data?.termsAndConditions }
        .stateIn(
            viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    // Visible pre-chat fields of the conversation, followed by its terms and conditions.
    private val formFieldsFlow = sharedViewModel.preChatState
        .map {
            // A null field list maps to null rather than an empty list, so in receipt mode
            // formFields can hold null.
            val preChatFields = it.data?.preChatFields
            if (preChatFields == null) {
                null
            } else {
                (
                    preChatFields.filter { preChatField -> !preChatField.isHidden } +
                        listOfNotNull(it.data?.termsAndConditions)
                    )
            }
        }
        .distinctUntilChanged()

    private val logger = Logger.getLogger(TAG)

    private val submittingState = MutableStateFlow(false)

    val submitting = submittingState.asStateFlow()

    private val viewModeState = MutableStateFlow(preChatViewMode)

    val viewMode = viewModeState.asStateFlow()

    /**
     * The mode is read once at construction, so later changes to viewModeState do not switch the
     * source flow.
     */
    private val visibleFields: StateFlow<List<FormField>?> = when (preChatViewMode) {
        PreChatViewMode.ConversationStart, PreChatViewMode.SessionStart -> combine(
            preChatFieldsState,
            termsAndConditionsState,
        ) { preChatFields, termsAndConditions ->
            (
                preChatFields.filter { preChatField -> !preChatField.isHidden }
                    .let { preChatFieldValueProvider?.invoke(it) ?: it }
                    .plus(listOfNotNull(termsAndConditions))
                )
        }

        PreChatViewMode.SubmissionReceipt -> formFieldsFlow
    }.stateIn(
        viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = listOf(),
    )

    val formFields get() = visibleFields

    /**
     * Requires a non-null list. An empty list counts as valid because all returns true for no
     * elements.
     */
    private val isFormValid get() = formFields.value!!.all {
        it.isValid
    }

    fun submitForm() {
        if (isFormValid) {
            submitForm.invoke()
        } else {
            logger.log(
                Level.INFO,
                "Form has not been submitted because one or more of its fields are invalid.",
            )
        }
    }

    fun showValidationErrors() {
        submittingState.value = true
        formFields.value!!.forEach {
            // The result is stored on each field object itself, so it stays visible through the
            // same list instance the screen reads.
            it.errorType = it.validate()
        }
    }

    companion object {
        private val TAG = PreChatViewModel::class.java.name
    }
}
