package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

/**
 * What the new-message badge over the chat feed shows: nothing, someone typing, or unread messages.
 */
internal enum class NotificationBadgeState {
    None,
    Typing,
    Message,
}
