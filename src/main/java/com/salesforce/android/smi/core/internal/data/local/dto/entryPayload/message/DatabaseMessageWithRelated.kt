package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message

import androidx.room.Embedded
import androidx.room.Relation

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseCarouselWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputsWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponseWithRelated

/**
 * Read-only view of a message row with its components. Most relations match entryId to each
 * component's parentEntryId, but choices and choicesResponse match the option item's parentId
 * instead. attachment, richLink and webView each take a single row, which their parentEntryId keys
 * allow. carousel, form and formResponse are embedded, so their columns must appear in the query
 * result. Room leaves an embedded value null when all of its columns are null.
 */
internal data class DatabaseMessageWithRelated(
    @Embedded
    val base: DatabaseMessage,
    @Relation(
        parentColumn = "entryId",
        entityColumn = "parentEntryId",
    )
    val attachment: DatabaseAttachment?,
    @Relation(
        parentColumn = "entryId",
        entityColumn = "parentId",
    )
    val choices: List<DatabaseOptionItem>?,
    @Relation(
        parentColumn = "entryId",
        entityColumn = "parentId",
    )
    val choicesResponse: List<DatabaseOptionItem>?,
    @Embedded
    val carousel: DatabaseCarouselWithRelated?,
    @Relation(
        parentColumn = "entryId",
        entityColumn = "parentEntryId",
    )
    val richLink: DatabaseRichLink?,
    @Relation(
        parentColumn = "entryId",
        entityColumn = "parentEntryId",
    )
    val webView: DatabaseWebView?,
    @Embedded
    val form: DatabaseFormInputsWithRelated?,
    @Embedded
    val formResponse: DatabaseFormResponseWithRelated?,
)
