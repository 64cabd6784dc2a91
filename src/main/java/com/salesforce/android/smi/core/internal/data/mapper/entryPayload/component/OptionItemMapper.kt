/*
 * Converts option items between the network domain types and DatabaseOptionItem rows, in both
 * directions, and builds a CarouselFormat from stored carousel data. On the way in, each item's
 * list position is kept as sortId, and its title and option value are taken from whichever subtype
 * it is. On the way out, rows are sorted by sortId and rebuilt as the one subtype the caller asks
 * for, stamped with the given parent id. Carousel items reuse the title conversion for their
 * interaction items, so those are ordered the same way.
 */
package com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseCarouselWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseItemWithInteractionsWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.core.internal.data.mapper.mapList
import com.salesforce.android.smi.core.internal.data.mapper.mapListIndexed
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.SelectionsOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.TypedOptionItem.TitleOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem.TitleItemWithInteractions
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.CarouselFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat.FormatType

/**
 * The index that mapListIndexed passes with each item becomes its sortId, which the read functions
 * below sort on to bring the stored order back.
 */
internal fun toDatabaseOptionItemsList(parentEntryId: String, input: List<OptionItem>, formatType: FormatType): List<DatabaseOptionItem> =
    mapListIndexed(input) { item, index -> item.buildDatabaseOptionItem(parentEntryId, index, formatType) }

/**
 * Sorting by sortId restores the order the items were saved in, whatever order the rows arrive in;
 * sortedBy is stable, so rows with equal sortId keep their input order.
 */
internal fun toClientMenuOptionItemsList(parentEntryId: String, input: List<DatabaseOptionItem>): List<ParticipantClientMenuOptionItem> =
    mapList(input.sortedBy { it.sortId }) { it.buildClientMenuOptionItem(parentEntryId) }

internal fun toTitleOptionItemsList(parentEntryId: String, input: List<DatabaseOptionItem>): List<TitleOptionItem> =
    mapList(input.sortedBy { it.sortId }) { it.buildTitleOptionItem(parentEntryId) }

internal fun toSelectionsOptionItemsList(parentEntryId: String, input: List<DatabaseOptionItem>): List<SelectionsOptionItem> =
    mapList(input.sortedBy { it.sortId }) { it.buildSelectionsOptionItem(parentEntryId) }

/**
 * A null input gives a carousel with empty item and image lists rather than failing.
 */
internal fun toCarouselFormat(parentEntryId: String, input: DatabaseCarouselWithRelated?): CarouselFormat =
    CarouselFormat(toCarouselOptionItemsList(parentEntryId, input?.carouselItems.orEmpty()), input?.attachments?.map(::toCarouselImage).orEmpty())

private fun toCarouselOptionItemsList(parentEntryId: String, input: List<DatabaseItemWithInteractionsWithRelated>): List<TitleItemWithInteractions> =
    mapList(input) { interactionItemsWithRelated: DatabaseItemWithInteractionsWithRelated ->
        TitleItemWithInteractions(
            titleItem = interactionItemsWithRelated.itemWithInteractions.run {
                // Each carousel item becomes a TitleImageItem from its stored fields, and its
                // interaction rows go through toTitleOptionItemsList, so they are sorted by sortId
                // too.
                TitleItem.TitleImageItem(imageId, title, subTitle)
            },
            interactionItems = toTitleOptionItemsList(parentEntryId, interactionItemsWithRelated.interactionItems)
        )
    }

private fun OptionItem.buildDatabaseOptionItem(parentEntryId: String, index: Int, optionItemFormat: FormatType): DatabaseOptionItem {
    // Only a TitleOptionItem (its titleItem's title) or a client-menu item supplies a title; a
    // SelectionsOptionItem gets null here.
    val title: String? = (this as? TitleOptionItem)?.titleItem?.title ?: (this as? ParticipantClientMenuOptionItem)?.title
    // The stored type is the format type passed in, not the item's subtype. optionValue falls back
    // in turn to the TitleOptionItem's option value title, the SelectionsOptionItem's value, then
    // the title, so a client-menu item titled "Help" is stored with optionValue "Help".
    return DatabaseOptionItem(
        optionId = optionId,
        title = title,
        type = optionItemFormat,
        sortId = index,
        optionValue = (this as? TitleOptionItem)?.optionValue?.title ?: (this as? SelectionsOptionItem)?.value ?: title,
        parentId = parentEntryId
    )
}

/**
 * A null title becomes an empty string.
 */
private fun DatabaseOptionItem.buildClientMenuOptionItem(parentEntryId: String): ParticipantClientMenuOptionItem =
    ParticipantClientMenuOptionItem(
        optionId = optionId,
        parentId = parentEntryId,
        title = title.orEmpty()
    )

/**
 * When optionValue is null the title is used instead, so a row with title "Yes" and no optionValue
 * yields "Yes" for both; if both are null, both become "".
 */
private fun DatabaseOptionItem.buildTitleOptionItem(parentEntryId: String) =
    TitleOptionItem(
        optionId = optionId,
        parentId = parentEntryId,
        titleItem = TitleItem.DefaultTitleItem(title.orEmpty()),
        optionValue = TitleItem.DefaultTitleItem((optionValue ?: title).orEmpty())
    )

/**
 * Unlike the title builder, value is not defaulted to "" and stays null when both optionValue and
 * title are null.
 */
private fun DatabaseOptionItem.buildSelectionsOptionItem(parentEntryId: String) =
    SelectionsOptionItem(
        optionId = optionId,
        parentId = parentEntryId,
        value = optionValue ?: title
    )
