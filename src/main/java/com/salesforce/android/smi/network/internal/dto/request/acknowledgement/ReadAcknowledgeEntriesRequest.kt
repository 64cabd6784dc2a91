package com.salesforce.android.smi.network.internal.dto.request.acknowledgement

/** The entries the end user has read. */
internal data class ReadAcknowledgeEntriesRequest(val conversationEntryIds: List<String>)
