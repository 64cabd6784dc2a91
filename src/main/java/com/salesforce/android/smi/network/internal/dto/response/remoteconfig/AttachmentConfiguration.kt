package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import java.io.Serializable

/** Whether the end user may send files to the agent. */
data class AttachmentConfiguration(val endUserToAgent: Boolean = false) : Serializable
