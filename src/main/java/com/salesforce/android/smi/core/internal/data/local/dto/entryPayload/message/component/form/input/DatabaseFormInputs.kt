package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input

import androidx.room.Entity
import androidx.room.TypeConverters

/**
 * Stripped down database object to hold the persistable contents of a form input.
 *
 * @property parentEntryId The conversation entry message id of the parent entry.
 * @property formTitle The title of the form.
 * @property message The message shown with the form.
 */
@Entity(primaryKeys = ["parentEntryId"])
@TypeConverters
class DatabaseFormInputs(
    val parentEntryId: String,
    val formTitle: String,
    val message: String,
)
