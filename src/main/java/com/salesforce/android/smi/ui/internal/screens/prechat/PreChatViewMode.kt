/*
 * Three pre-chat screen modes, each tagged with a private integer value.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat

internal enum class PreChatViewMode(private val value: Int) {
    ConversationStart(0),
    SessionStart(1),
    SubmissionReceipt(2)
}
