/*
 * Holds the Compose state for a gradual text reveal: the full text, how far it has been shown, and
 * whether it came from streaming tokens. updateFromEntry takes the text from an entry, reloads the
 * character BreakIterator and sets the visibility target, and streamedText hands this state to
 * streamingTextAnimation. The companion Saver keeps the index, the text and the source flag across
 * recreation, and isAnimatable decides which entries get the effect.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.component.streamingTextAnimation
import com.salesforce.android.smi.ui.internal.common.domain.extensions.followingBoundary
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageFormat

import java.text.BreakIterator
import java.text.StringCharacterIterator

internal data class StreamingTextState(private val initialIndex: Int = 0) {
    /**
     * This is not reset when the text changes, so a growing streamed message keeps revealing from
     * where it stopped.
     */
    var currentIndex by mutableIntStateOf(initialIndex)
    var text by mutableStateOf<String?>(null)
    var isStreamingTokenSource by mutableStateOf(false)
        private set
    val breakIterator = BreakIterator.getCharacterInstance()

    /**
     * Built while text is still null, so hasText is false and the transition starts hidden until
     * updateFromEntry moves the target.
     */
    val transitionState = MutableTransitionState(hasText)

    val endIndex: Int
        get() = breakIterator.text.endIndex

    val streamedText: String
        @Composable
        get() = streamingTextAnimation(this, 10L)

    private val hasText: Boolean
        get() = !text.isNullOrBlank()

    /**
     * Points the iterator at the latest text and asks for the boundary after currentIndex, or
     * gives null and leaves the iterator alone when text is null.
     */
    private fun updateBreakIterator(): Int? {
        return text?.let {
            breakIterator.setText(StringCharacterIterator(it))
            breakIterator.followingBoundary(currentIndex)
        }
    }

    fun updateFromEntry(entry: ConversationEntry): StreamingTextState {
        when(val payload = entry.payload) {
            is EntryPayload.MessagePayload -> {
                // Only plain text content is taken, and any other message format leaves the state
                // unchanged.
                if (payload.abstractMessage.content is StaticContentFormat.TextFormat) {
                    text = (payload.abstractMessage.content as StaticContentFormat.TextFormat).text
                    transitionState.targetState = hasText
                    isStreamingTokenSource = false
                    updateBreakIterator()
                }
            }
            is EntryPayload.StreamingTokenPayload -> {
                // Only text tokens add their text and every other token adds an empty string, so
                // "Hel", a non-text token and "lo" give "Hello".
                text = payload.streamingTokenList.joinToString("") { ((it as? StreamingToken.MessageStreamingToken)?.token as? StreamingTokenMessageFormat.StreamingTextFormat)?.text.orEmpty() }
                // Blank or empty text sets the target to hidden.
                transitionState.targetState = hasText
                isStreamingTokenSource = true
                updateBreakIterator()
            }
            else -> {}
        }
        // Returns the same instance so the call can be chained.
        return this
    }

    companion object {
        val Saver: Saver<StreamingTextState, *> = mapSaver(
            save = { mapOf(
                "currentIndex" to it.currentIndex,
                "text" to it.text,
                "isStreamingTokenSource" to it.isStreamingTokenSource
            ) },
            restore = {
                try {
                    // A missing key or a wrong type throws in a cast and the catch turns it into
                    // null. The iterator is not saved and is only reloaded by the next
                    // updateFromEntry.
                    StreamingTextState(it["currentIndex"] as Int).also { reconstitutedState ->
                        reconstitutedState.text = it["text"] as String?
                        reconstitutedState.isStreamingTokenSource = it["isStreamingTokenSource"] as Boolean
                    }
                } catch (e: Exception) {
                    null
                }
            }
        )

        /**
         * && binds tighter than ||, so both branches need a status other than Read. An unread
         * streaming-token entry or unread plain-text message animates, and a read one never does.
         */
        internal fun isAnimatable(entry: InternalChatFeedEntry.ComposedEntryModel) =
            entry.status != ConversationEntryStatus.Read && entry.payload is EntryPayload.StreamingTokenPayload
                    || entry.status != ConversationEntryStatus.Read && entry.messageFormat is StaticContentFormat.TextFormat
    }
}
