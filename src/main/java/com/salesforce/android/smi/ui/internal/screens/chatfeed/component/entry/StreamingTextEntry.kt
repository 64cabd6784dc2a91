/*
 * Shows streamed message text inside an AnimatedVisibility driven by a per-entry
 * StreamingTextState, collapsing it vertically over one second when hidden.
 * rememberStreamingTextState builds that state only for animatable entries and refreshes it from
 * each entry. isVisible treats a missing state as visible.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry

@Composable
internal fun StreamingTextEntry(
    state: StreamingTextState,
    isLeading: Boolean,
) {
    AnimatedVisibility(
        visibleState = state.transitionState,
        enter = EnterTransition.None,
        exit = shrinkVertically(animationSpec = tween(durationMillis = 1000)),
    ) {
        TextEntry(
            false,
            isLeading,
            state.streamedText,
            state.text,
        )
    }
}

/**
 * The result becomes false only once the transition has settled with currentState false, so
 * content stays counted as visible throughout the collapse.
 */
internal fun StreamingTextState?.isVisible() = this === null ||
    !transitionState.isIdle ||
    transitionState.currentState

@Composable
internal fun rememberStreamingTextState(entry: InternalChatFeedEntry.ComposedEntryModel): StreamingTextState? {
    return entry.takeIf { StreamingTextState.isAnimatable(it) }
        ?.let { composedEntry ->
            rememberSaveable(saver = StreamingTextState.Saver, key = composedEntry.identifier) {
                StreamingTextState()
            }
                .updateFromEntry(composedEntry)
        }
}
