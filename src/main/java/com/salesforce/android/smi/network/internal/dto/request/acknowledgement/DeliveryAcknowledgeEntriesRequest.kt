package com.salesforce.android.smi.network.internal.dto.request.acknowledgement

/** The entries that reached the device. */
internal data class DeliveryAcknowledgeEntriesRequest(val conversationEntryIds: List<String>)
