/*
 * Converts pre-chat fields and their choice list values between the database rows and the network
 * domain types, in both directions. On read, each field is checked for a choice list id: with one,
 * it becomes an InternalChoiceListField that carries its stored values, and without one, it
 * becomes a plain InternalPreChatField. On write, a field row keeps only the choice list id, and
 * the values are written as separate rows tagged with that id and the conversation id. The choice
 * list id therefore joins a field row to its value rows.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.prechat.DatabasePreChatField
import com.salesforce.android.smi.core.internal.data.local.dto.prechat.choicelist.DatabaseChoiceListValue
import com.salesforce.android.smi.core.internal.data.local.dto.prechat.choicelist.DatabasePreChatFieldWithChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.InternalPreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.InternalChoiceListField
import java.util.UUID

internal fun mapToPreChatFieldList(input: List<DatabasePreChatFieldWithChoiceList>): List<PreChatField> = mapList(input) { toPreChatField(it) }

internal fun mapToChoiceList(input: List<DatabaseChoiceListValue>): List<ChoiceListValue> = mapList(input) { toChoiceListValue(it) }

internal fun toChoiceListValue(input: DatabaseChoiceListValue): ChoiceListValue = ChoiceListValue(
    order = input.order,
    choiceListValueName = input.choiceListValueName,
    choiceListValueId = input.choiceListValueId,
    isDefaultValue = input.isDefaultValue,
    label = input.label
)
// A field with a choice list id becomes a choice list field, any other a plain pre-chat field.
internal fun toPreChatField(input: DatabasePreChatFieldWithChoiceList): PreChatField {
    // The elvis operator returns early when the id is null, so the stored choice list values are
    // ignored for that field. Past this line, choiceListId is a non-null String.
    val choiceListId = input.databasePreChatField.choiceListId ?: return toInternalPreChatField(input.databasePreChatField)

    return toInternalChoiceListField(input.databasePreChatField, input.choiceListValues, choiceListId)
}

/**
 * The choiceListValueId parameter goes into the row's choiceListId column and links the value to
 * its field. The value's own id still comes from input.choiceListValueId.
 */
internal fun toDatabaseChoiceListValue(input: ChoiceListValue, choiceListValueId: String, conversationId: UUID) =
    DatabaseChoiceListValue(
        order = input.order,
        choiceListValueName = input.choiceListValueName,
        choiceListValueId = input.choiceListValueId,
        isDefaultValue = input.isDefaultValue,
        label = input.label,
        choiceListId = choiceListValueId,
        conversationId = conversationId
    )

internal fun mapToDatabaseChoiceListValueList(input: List<ChoiceListValue>, choiceListValueId: String, conversationId: UUID): List<DatabaseChoiceListValue> =
    mapList(input) { toDatabaseChoiceListValue(it, choiceListValueId, conversationId) }

/**
 * Only the choice list id is kept here; the values need a separate
 * mapToDatabaseChoiceListValueList call. A field that is not a ChoiceListField gets a null id, so
 * on read toPreChatField maps it back as a plain field.
 */
internal fun toDatabasePreChatField(input: PreChatField, conversationId: UUID): DatabasePreChatField = DatabasePreChatField(
    name = input.name,
    order = input.order,
    labels = input.labels,
    type = input.type,
    required = input.required,
    maxLength = input.maxLength,
    userInput = input.userInput,
    errorType = input.errorType,
    isHidden = input.isHidden,
    conversationId = conversationId,
    choiceListId = (input as? ChoiceListField)?.choiceListId
)

/**
 * The same choiceListId fills both the field and its nested ChoiceList. The values are not
 * filtered by that id here, so the caller must pass only the rows that belong to this field.
 */
internal fun toInternalChoiceListField(databasePreChatField: DatabasePreChatField, choiceListValues: List<DatabaseChoiceListValue>, choiceListId: String) = InternalChoiceListField(
    name = databasePreChatField.name,
    order = databasePreChatField.order,
    labels = databasePreChatField.labels,
    type = databasePreChatField.type,
    required = databasePreChatField.required,
    maxLength = databasePreChatField.maxLength,
    choiceListId = choiceListId,
    errorType = databasePreChatField.errorType,
    isHidden = databasePreChatField.isHidden,
    choiceList = ChoiceList(
        choiceListId = choiceListId,
        choiceListValues = mapToChoiceList(choiceListValues)
    ),
    userInput = databasePreChatField.userInput,
)

internal fun mapToDatabasePreChatFieldList(input: List<PreChatField>, conversationId: UUID): List<DatabasePreChatField> = mapList(input) { toDatabasePreChatField(it, conversationId) }

/**
 * Builds a field with no choice list, so a stored choiceListId, if there is one, is not carried
 * over.
 */
internal fun toInternalPreChatField(input: DatabasePreChatField): InternalPreChatField = InternalPreChatField(
    name = input.name,
    order = input.order,
    labels = input.labels,
    type = input.type,
    required = input.required,
    maxLength = input.maxLength,
    userInput = input.userInput,
    errorType = input.errorType,
    isHidden = input.isHidden,
)
