package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection.SectionType

/**
 * Stripped down database object to hold the persistable contents of a single input section.
 *
 * @property parentEntryId The conversation entry message id of the parent entry.
 * @property sectionType The [InputSection.SectionType] of the section.
 * @property id Auto-incremented id to uniquely identify the section.
 */
@Entity
class DatabaseSingleInputSection(
    val parentEntryId: String,
    val nextSectionInputId: String?,
    val submitForm: Boolean?,
    val sectionType: SectionType = SectionType.SingleInputSection,

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0
)
