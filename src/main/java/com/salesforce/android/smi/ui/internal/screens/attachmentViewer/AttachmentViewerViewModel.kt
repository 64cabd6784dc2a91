package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The attachments of the chat feed that the shared flow emits, and the page of the one opened.
 */
internal class AttachmentViewerViewModel(
    attachmentId: String?,
    flow: Flow<*>,
) : ViewModel() {
    val attachments: StateFlow<List<FileAsset>> =
        flow.map { (it as? List<*>)?.filterIsInstance<FileAsset>().orEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // The opened attachment's page; the first when it is not (or no longer) in the list.
    val selectedIndex: StateFlow<Int> =
        attachments.map { list -> list.indexOfFirst { it.id == attachmentId }.coerceAtLeast(0) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0)
}
