/*
 * Models the fields of a form as a sealed hierarchy. Each subclass holds the server's description
 * of a field together with a mutable, transient value that the end user fills in. validate checks
 * that value against the field's rules and returns the first error or null, and
 * InputSection.validate delegates to it. The errors come from several enums that share the
 * ValidationError marker interface, so callers receive one type. Text inputs use Android's
 * Patterns regexes for their email and URL checks.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

import android.util.Patterns
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/**
 * A field of a form, with the end user's value; the JSON names the kind in "inputType".
 */
sealed class Input {
    abstract val id: String
    abstract val label: TitleItem
    abstract val hintText: String?
    abstract val required: Boolean?
    abstract val inputType: InputType

    /** The first rule the current value breaks, or null. */
    abstract fun validate(): ValidationError?

    interface ValidationError

    /**
     * Text, option-picker and date inputs all report Required; select inputs report their own
     * RequiredOneOrMore instead.
     */
    enum class InputValidationError : ValidationError { Required }

    enum class InputType { TextInput, SelectInput, DatePickerInput, OptionPickerInput }

    data class TextInput(
        override val id: String,
        override val label: TitleItem,
        override val hintText: String? = null,
        override val required: Boolean? = false,
        val textInputType: TextInputType? = TextInputType.Singleline,
        val placeholder: String? = null,
        val prefixText: String? = null,
        val maximumCharacterCount: Int? = null,
        val textContentType: TextContentType? = null,
        val keyboardType: TextKeyboardType? = null,
        val responseValueType: Value.ValueType? = Value.ValueType.TextValue,
    ) : Input() {
        /**
         * Each subclass fixes its InputType through a getter, so the kind cannot disagree with the
         * class.
         */
        override val inputType get() = InputType.TextInput

        /**
         * value lives in the class body and is marked transient, so equals, hashCode, copy and
         * toString leave it out. A copy starts with null.
         */
        @Transient
        var value: String? = null

        enum class TextInputValidationError : ValidationError { EmailAddress, URL, MaxCharacters }

        enum class TextInputType { Multiline, Singleline }

        enum class TextContentType {
            AddressCity, AddressCityAndState, AddressState, CountryName, CreditCardNumber, EmailAddress, FamilyName,
            FullStreetAddress, GivenName, JobTitle, Location, MiddleName, Name, NamePrefix, NameSuffix, NewPassword,
            Nickname, OneTimeCode, OrganizationName, Password, PostalCode, StreetAddressLine1, StreetAddressLine2,
            Sublocality, TelephoneNumber, URL, Username
        }

        enum class TextKeyboardType {
            AsciiCapable, DecimalPad, Default, EmailAddress, NamePhonePad, NumberPad, NumbersAndPunctuation, PhonePad,
            Twitter, URL, WebSearch
        }

        override fun validate(): ValidationError? {
            // A null value is treated as empty text.
            val text = value.orEmpty()
            return when {
                // Blank text is an error only when required is true; a null or false required
                // passes. The later checks never run on blank text, so an empty optional email
                // field is valid.
                text.isBlank() -> if (required == true) InputValidationError.Required else null
                // Counts UTF-16 characters. With maximumCharacterCount 5, "hello!" (6) fails; a
                // null limit skips this check.
                maximumCharacterCount?.let { text.length > it } == true -> TextInputValidationError.MaxCharacters
                // The email and URL checks run only after the length check passes, so an
                // over-long, malformed email reports MaxCharacters.
                textContentType == TextContentType.EmailAddress && !Patterns.EMAIL_ADDRESS.matcher(text).matches() ->
                    TextInputValidationError.EmailAddress
                textContentType == TextContentType.URL && !Patterns.WEB_URL.matcher(text).matches() -> TextInputValidationError.URL
                else -> null
            }
        }
    }

    data class SelectInput(
        override val id: String,
        override val label: TitleItem,
        override val hintText: String? = null,
        override val required: Boolean? = false,
        val optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
        val multipleSelection: Boolean = false,
    ) : Input() {
        override val inputType get() = InputType.SelectInput

        @Transient
        var value: List<OptionItem.TypedOptionItem.TitleOptionItem> = emptyList()

        enum class SelectInputValidationError : ValidationError { RequiredOneOrMore }

        /**
         * An empty selection fails only when required is true. multipleSelection is not consulted,
         * so any number of selected items passes otherwise.
         */
        override fun validate(): ValidationError? =
            if (required == true && value.isEmpty()) SelectInputValidationError.RequiredOneOrMore else null
    }

    data class OptionPickerInput(
        override val id: String,
        override val label: TitleItem,
        override val hintText: String? = null,
        override val required: Boolean? = false,
        val optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
        val selectedOptionIndex: Int? = null,
    ) : Input() {
        override val inputType get() = InputType.OptionPickerInput

        /**
         * Starts as the option at selectedOptionIndex, or null when the index is null or out of
         * range. For example, index 2 with two options gives null.
         */
        @Transient
        var value: OptionItem.TypedOptionItem.TitleOptionItem? = selectedOptionIndex?.let { optionItems.getOrNull(it) }

        /**
         * Only checks that an option is chosen, and only when required is true.
         */
        override fun validate(): ValidationError? = if (required == true && value == null) InputValidationError.Required else null
    }

    data class DatePickerInput(
        override val id: String,
        override val label: TitleItem,
        override val hintText: String? = null,
        override val required: Boolean? = false,
        val dateFormat: String? = null,
        val startDate: String? = null,
        val minimumDate: String? = null,
        val maximumDate: String? = null,
        val responseValueType: Value.ValueType? = Value.ValueType.DateValue,
    ) : Input() {
        override val inputType get() = InputType.DatePickerInput

        @Transient
        var value: String? = null

        /**
         * True only for DateTimeValue. When dateFormat is null, this flag picks between the
         * date-time and the date-only default pattern.
         */
        val isDateTimeValue: Boolean get() = responseValueType == Value.ValueType.DateTimeValue

        /** The pattern the value is written in. */
        val dateOrTimeFormat: String get() = dateFormat ?: if (isDateTimeValue) "yyyy-MM-dd'T'HH:mm:ss" else "yyyy-MM-dd"

        /**
         * Only checks that a non-blank value is present when required; the value is not parsed
         * here.
         */
        override fun validate(): ValidationError? = if (required == true && value.isNullOrBlank()) InputValidationError.Required else null
    }
}
