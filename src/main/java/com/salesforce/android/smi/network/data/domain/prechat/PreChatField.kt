package com.salesforce.android.smi.network.data.domain.prechat

/** A pre-chat field from the remote configuration; a hidden one is filled by the app. */
interface PreChatField : FormField {
    var isHidden: Boolean
    val name: String
    val order: Int
    val labels: PreChatLabels
    val type: PreChatFieldType
    val required: Boolean
    val maxLength: Int
}
