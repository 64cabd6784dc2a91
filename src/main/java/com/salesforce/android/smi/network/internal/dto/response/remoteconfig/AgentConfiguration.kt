package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import java.io.Serializable

/** The agent settings of a UI configuration; it holds none yet, so all are equal. */
class AgentConfiguration : Serializable {
    override fun equals(other: Any?) = other is AgentConfiguration

    override fun hashCode() = javaClass.hashCode()
}
