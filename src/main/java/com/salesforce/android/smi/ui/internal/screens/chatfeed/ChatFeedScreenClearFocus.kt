/*
 * Gesture callback that clears the current focus whenever it runs; the offset it receives is not
 * used.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class ChatFeedScreenClearFocus(
    private val focusManager: FocusManager,
) : (Offset) -> Unit {

    override fun invoke(position: Offset) {
        focusManager.clearFocus()
    }
}
