/*
 * Groups a stored form response with its input values, record results and errors; every list is
 * nullable, so absence differs from an empty list.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValueWithRelated

internal class DatabaseFormResponseWithRelated(
    val base: DatabaseFormResponse,
    val inputs: List<DatabaseInputValueWithRelated>?,
    val records: List<DatabaseRecordResult>?,
    val errors: List<DatabaseFormError>?
)
