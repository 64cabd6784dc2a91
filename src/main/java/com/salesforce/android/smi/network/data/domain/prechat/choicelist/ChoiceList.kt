/*
 * A choice list's values, kept under the id a ChoiceListField refers to.
 */
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

data class ChoiceList(val choiceListId: String, val choiceListValues: List<ChoiceListValue>)
