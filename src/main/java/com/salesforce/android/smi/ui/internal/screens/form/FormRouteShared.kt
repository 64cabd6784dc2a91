/*
 * This is the contract the form route uses to find a chat entry by id and send it.
 */
package com.salesforce.android.smi.ui.internal.screens.form

import com.salesforce.android.smi.ui.ChatFeedEntry
import kotlinx.coroutines.Job

internal interface FormRouteShared {
    fun sendEntry(entry: ChatFeedEntry): Job
    fun findEntry(entryId: String): ChatFeedEntry?
}
