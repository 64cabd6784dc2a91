package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import java.io.Serializable

/** The conversation options settings of a UI configuration; it holds none yet, so all are equal. */
class ConversationOptionsConfiguration : Serializable {
    override fun equals(other: Any?) = other is ConversationOptionsConfiguration

    override fun hashCode() = javaClass.hashCode()
}
