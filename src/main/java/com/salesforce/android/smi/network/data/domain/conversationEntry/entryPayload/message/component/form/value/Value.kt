/*
 * Models a form answer as a sealed hierarchy with one wrapper per ValueType, and each subclass
 * reports its own type. Date and date-time values stay as strings rather than parsed dates.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value

import android.net.Uri

/** A typed answer to a form input; the JSON names the kind in "valueType". */
sealed class Value {
    abstract val valueType: ValueType

    enum class ValueType { TextValue, IntegerValue, DoubleValue, UrlValue, DateValue, DateTimeValue }

    data class TextValue(val textValue: String) : Value() {
        override val valueType get() = ValueType.TextValue
    }

    /**
     * Holds a 32-bit Kotlin Int.
     */
    data class IntegerValue(val integerValue: Int) : Value() {
        override val valueType get() = ValueType.IntegerValue
    }

    data class DoubleValue(val doubleValue: Double) : Value() {
        override val valueType get() = ValueType.DoubleValue
    }

    /**
     * Holds an android.net.Uri, so unlike the other values it depends on an Android class.
     */
    data class UrlValue(val urlValue: Uri) : Value() {
        override val valueType get() = ValueType.UrlValue
    }

    data class DateValue(val dateValue: String) : Value() {
        override val valueType get() = ValueType.DateValue
    }

    data class DateTimeValue(val dateTimeValue: String) : Value() {
        override val valueType get() = ValueType.DateTimeValue
    }
}
