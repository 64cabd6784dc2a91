package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

/** A step of a form; the JSON names the kind in "sectionType". */
sealed class InputSection {
    abstract val sectionType: SectionType

    /** The first error of the section's inputs, or null when they may be sent. */
    abstract fun validate(): Input.ValidationError?

    enum class SectionType { SingleInputSection }

    data class SingleInputSection(
        val input: Input,
        val nextSectionInputId: String? = null,
        val submitForm: Boolean? = null,
    ) : InputSection() {
        override val sectionType get() = SectionType.SingleInputSection

        override fun validate() = input.validate()
    }
}
