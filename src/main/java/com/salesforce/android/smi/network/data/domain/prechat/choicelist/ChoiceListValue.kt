/*
 * One selectable entry of a ChoiceList; isDefaultValue defaults to false.
 */
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

data class ChoiceListValue(
    val order: Int,
    val choiceListValueName: String,
    val choiceListValueId: String,
    val isDefaultValue: Boolean = false,
    val label: String,
)
