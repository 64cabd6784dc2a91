/*
 * A field's display label; fields default it to their own name.
 */
package com.salesforce.android.smi.network.data.domain.prechat

data class PreChatLabels(val display: String)
