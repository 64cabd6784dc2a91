package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import java.io.Serializable

/** The conversation options settings of a UI configuration: whether the options screen offers to end the chat. */
data class ConversationOptionsConfiguration(val allowEndChat: Boolean = false) : Serializable
