package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.EMPTY_STRING
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.StreamingTextState
import kotlinx.coroutines.delay

/**
 * Animates the display of streaming text by progressively revealing it segment by segment.
 *
 * The text is revealed with a configurable delay between steps and a cursor placed
 * at the end of the visible text, respecting the layout direction.
 *
 * @param state The streaming text state containing the full text and current progress
 * @param wordDelayMillis Delay in milliseconds between revealing each segment
 * @param delayFunction Suspend function for implementing the delay between steps (default: delay)
 * @return The currently visible text portion
 */
@Composable
internal fun streamingTextAnimation(
    state: StreamingTextState,
    wordDelayMillis: Long,
    delayFunction: suspend (Long) -> Unit = { delay(wordDelayMillis) },
): String {
    val initialText = String.EMPTY_STRING

    // Last displayed text, returned when there is no text to stream
    var visibleText by remember { mutableStateOf(initialText) }

    val streamingIndicator = stringResource(id = R.string.smi_streaming_text_cursor)
    val layoutDirection = LocalLayoutDirection.current

    state.text?.let {
        // Safe substring function to avoid StringIndexOutOfBoundsException
        fun safeSubstring(str: String, start: Int, end: Int): String = try {
            // Both bounds are clamped to [0, length]; if the clamped start exceeds the end,
            // subSequence throws and the whole string is returned. For "abc", start 5 and end -1
            // become 3 and 0, so "abc" comes back.
            str.subSequence(start.coerceIn(0, str.length), end.coerceIn(0, str.length)).toString()
        } catch (e: Exception) {
            str
        }
        val text = it

        val startingIndex = state.currentIndex
        val endIndex = state.endIndex
        // Keyed on currentIndex, so each progress change resets this to the prefix revealed so
        // far.
        var streamedText by remember(startingIndex) { mutableStateOf(safeSubstring(text, 0, startingIndex)) }

        // Returns the full text without the cursor.
        if ((!state.isStreamingTokenSource && startingIndex == 0) || startingIndex == endIndex) {
            // No streaming for non-streaming text or already complete
            return text
        }

        // Restart the animation whenever the text changes
        androidx.compose.runtime.LaunchedEffect(text) {
            for (i in startingIndex until endIndex) {
                streamedText = safeSubstring(text, 0, i)
                // A negative boundary from the break iterator means no more segments, so progress
                // jumps to endIndex.
                val nextIndex = state.breakIterator.next()
                state.currentIndex = if (nextIndex < 0) endIndex else nextIndex
                delayFunction(wordDelayMillis)
            }
        }
        // Calculate current display text
        visibleText = when (layoutDirection) {
            // The cursor follows the text in LTR and precedes it in RTL.
            LayoutDirection.Ltr -> streamedText + streamingIndicator
            LayoutDirection.Rtl -> streamingIndicator + streamedText
        }
    }

    // With no text, the value kept from the previous composition is returned.
    return visibleText
}
