/*
 * The field kinds; a "type" of ChoiceList makes reading pick InternalChoiceListField.
 */
package com.salesforce.android.smi.network.data.domain.prechat

enum class PreChatFieldType { Checkbox, ChoiceList, Email, Number, Phone, Text }
