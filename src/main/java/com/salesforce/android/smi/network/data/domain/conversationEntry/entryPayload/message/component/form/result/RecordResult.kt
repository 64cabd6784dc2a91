package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result

/** A record the server created or updated from a form's answers. */
data class RecordResult(val recordReferenceId: String, val isCreated: Boolean, val resultMessage: String? = null)
