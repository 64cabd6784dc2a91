/*
 * Fetches a conversation transcript and exposes it to the UI as a PDF file through a state flow. A
 * screen calls retrieveTranscript with a context and a base file name. The coroutine waits at
 * least the throttle interval and then publishes either an error or the file written from the
 * returned stream. Screens observe state, which follows mutableState and starts in Loading.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.domain.extensions.throttled
import com.salesforce.android.smi.ui.internal.common.domain.extensions.writeStreamToFile
import com.salesforce.android.smi.ui.internal.common.domain.extensions.minimumWait
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class TranscriptViewerViewModel(
    globalState: SMIGlobalState,
    private val conversationClient: ConversationClient = globalState.conversationClient,
) : ViewModel() {
    private val mutableState = MutableStateFlow<Result<File>>(Result.Loading)
    /**
     * The Eagerly start collects from the moment the view model is built, so state follows
     * mutableState before any screen subscribes.
     */
    val state: StateFlow<Result<File>> = mutableState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = Result.Loading,
    )

    // Keeps the loading state visible for at least the throttle wait time
    private suspend fun minimumWaitRetrieveTranscript(): Result<InputStream> =
        minimumWait(interval = THROTTLE_WAIT_TIME_MILLS, block = conversationClient.throttled()::retrieveTranscript)

    /**
     * Each call launches a separate coroutine and never resets the state to Loading, so a repeat
     * call keeps showing the previous outcome until it ends.
     */
    fun retrieveTranscript(context: Context, fileName: String) = viewModelScope.launch {
        val result = minimumWaitRetrieveTranscript()

        if (result is Result.Error) {
            mutableState.value = Result.Error(result.exception)
            return@launch
        } else if (result !is Result.Success) {
            mutableState.value = Result.Error(Exception("Unknown error occurred."))
            return@launch
        }

        // The extension is appended here, so "chat" is saved as "chat.pdf". A null file is
        // published as Empty, not as an error.
        val file = context.writeStreamToFile(result.data, "$fileName.pdf")
        mutableState.value = file?.let { Result.Success(it) } ?: Result.Empty
    }

    companion object {
        /**
         * This value is the interval in milliseconds handed to minimumWait.
         */
        private const val THROTTLE_WAIT_TIME_MILLS = 3000L
    }
}
