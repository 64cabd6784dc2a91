/*
 * Declares the client that drives the messaging UI: it creates core and conversation clients and
 * exposes the configuration, the view components and the mapper from conversation entries to feed
 * rows. It also renders itself through MessagingInAppUI.
 */
package com.salesforce.android.smi.ui

import android.content.Context
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.ui.internal.InternalUIClientFactory

public interface UIClient {
    public fun createCoreClient(context: Context): CoreClient

    public fun createConversationClient(context: Context): ConversationClient

    public fun getConfiguration(): UIConfiguration

    public fun getViewComponents(): ViewComponents

    public fun startMessaging(context: Context)

    public fun getEntryMapper(): (ConversationEntry) -> ChatFeedEntry

    /** Fills the pre-chat form's fields before they show (given and answered as lists of pre-chat fields). */
    public val preChatFieldValueProvider: ((Any) -> Any?)?

    @Composable
    public fun showMessagingInAppUI(onExit: () -> Unit) {
        MessagingInAppUI(this, onExit)
    }

    public companion object {
        /**
         * This shared factory is what the activity uses to build a client from its intent
         * configuration.
         */
        public val factory: UIClientFactory = InternalUIClientFactory
    }
}
