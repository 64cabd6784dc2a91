/*
 * Wraps a destination lambda as a named callback, passing each destination through to it
 * unchanged.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination

internal class ChatFeedRouteNavigate(private val onNavigate: (ChatFeedDestination) -> Unit) : (ChatFeedDestination) -> Unit{
    override fun invoke(it: ChatFeedDestination) {
        onNavigate.invoke(it)
    }

}
