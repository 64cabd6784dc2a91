package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.internal.api.PersistenceProvider

/**
 * Defines behavior responsible for exposing create, read, update, and delete access to the underlying ConversationEntry persistence layer.
 */
internal interface ConversationEntryDomainDao : PersistenceProvider<String, ConversationEntry>
