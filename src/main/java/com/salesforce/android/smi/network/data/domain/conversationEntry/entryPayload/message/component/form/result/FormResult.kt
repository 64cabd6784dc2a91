package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result

/** What the server made of a form's answers; the JSON names the kind in "resultType". */
sealed class FormResult {
    abstract val resultType: FormResultType

    enum class FormResultType { FormErrorResult, FormInputsResponse, FormRecordsResult }

    data class FormRecordsResult(val records: List<RecordResult>) : FormResult() {
        override val resultType get() = FormResultType.FormRecordsResult
    }

    data class FormErrorResult(val errors: List<FormError>) : FormResult() {
        override val resultType get() = FormResultType.FormErrorResult
    }
}
