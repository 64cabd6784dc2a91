package com.salesforce.android.smi.network.data.domain.conversation

/** One page of the end user's conversations. */
data class ConversationsQuery(val conversations: List<InternalCoreConversation> = emptyList())
