/*
 * Steps through the input sections of a form message one at a time and exposes the current
 * section, a progress fraction and whether the leave prompt shows. The form comes from the entry's
 * message format only when that format is an InputsFormat. Any other entry yields no sections, so
 * the model starts in the leaving state. moveSection is the single entry point: navigation goes
 * through moveTo, which keeps index, section and progress in step, while Submit calls sendForm
 * before onDismiss.
 */
package com.salesforce.android.smi.ui.internal.screens.form

import androidx.lifecycle.ViewModel
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageFormat
import com.salesforce.android.smi.ui.internal.screens.form.components.SectionDirection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Walks a form message's sections one at a time: back, next (to the section its input names, else
 * the following one), submit (sends the form and dismisses), and the ask-to-leave state.
 */
internal class FormMessageViewModel(
    entry: ChatFeedEntry,
    private val sendForm: () -> Unit,
    private val onDismiss: () -> Unit,
) : ViewModel() {
    /**
     * This is null when the entry is not a ConversationEntry or its format is not InputsFormat,
     * and the title and sections then fall back to empty.
     */
    private val format = (entry as? ConversationEntry)?.messageFormat as? FormFormat.InputsFormat
    private val sections = format?.sections.orEmpty()

    val title: String = format?.formTitle?.title.orEmpty()

    private val index = MutableStateFlow(0)
    private val section = MutableStateFlow(0 to sections.firstOrNull())
    val currentSection: StateFlow<Pair<Int, InputSection?>> = section.asStateFlow()

    private val progressState = MutableStateFlow(progressAt(0))
    val progress: StateFlow<Float> = progressState.asStateFlow()

    /**
     * It starts true when there are no sections, and CancelLeave restores that same value, so an
     * empty form never leaves the leave state.
     */
    private val leaving = MutableStateFlow(sections.isEmpty())
    val isFinished: StateFlow<Boolean> = leaving.asStateFlow()

    fun moveSection(direction: SectionDirection) {
        when (direction) {
            // On the first section, Back asks to leave instead of moving.
            SectionDirection.Back -> if (index.value > 0) moveTo(index.value - 1) else leaving.value = true
            SectionDirection.Next -> moveTo(nextIndex())
            SectionDirection.Submit -> {
                sendForm()
                onDismiss()
            }
            SectionDirection.Leave -> leaving.value = true
            SectionDirection.CancelLeave -> leaving.value = sections.isEmpty()
        }
    }

    private fun nextIndex(): Int {
        val nextId = (sections.getOrNull(index.value) as? InputSection.SingleInputSection)?.nextSectionInputId
        val named = sections.indexOfFirst { (it as? InputSection.SingleInputSection)?.input?.id == nextId }
        // Next jumps to the section whose input id the current section names. Otherwise it moves
        // one ahead, capped at the last index, so Next on the last section stays there: with 3
        // sections at index 2, min(3, 2) = 2.
        return if (nextId != null && named >= 0) named else (index.value + 1).coerceAtMost(sections.lastIndex)
    }

    private fun moveTo(newIndex: Int) {
        index.value = newIndex
        section.value = newIndex to sections.getOrNull(newIndex)
        progressState.value = progressAt(newIndex)
    }

    /**
     * This is the fraction of sections reached, counting the current one: at index 1 of 4
     * sections, (1 + 1) / 4 = 0.5.
     */
    private fun progressAt(at: Int) = if (sections.isEmpty()) 0f else (at + 1f) / sections.size
}
