/*
 * Converts message attachments and rich links between database rows and the domain FileAsset and
 * RichLinkFormat types. On read, toFileAsset picks the FileAsset subtype from the stored MIME type
 * through toAttachmentType. On write, a null name or asset URL is stored as an empty string, so it
 * comes back as "" rather than null. A rich link row flattens the image and the link item into one
 * record, and toRichLinkFormat rebuilds both from it.
 */
package com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink
import com.salesforce.android.smi.core.internal.data.mapper.mapList
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

/**
 * The three branches copy the same five columns and differ only in the subtype. For example, a row
 * whose mimeType equals the PDF constant becomes a PdfAsset.
 */
internal fun toFileAsset(input: DatabaseAttachment): FileAsset = when (toAttachmentType(input.mimeType)) {
    AttachmentType.Image -> FileAsset.ImageAsset(
        id = input.id,
        name = input.name,
        mimeType = input.mimeType,
        url = input.url,
        conversationEntryId = input.parentEntryId
    )

    AttachmentType.Pdf -> FileAsset.PdfAsset(
        id = input.id,
        name = input.name,
        mimeType = input.mimeType,
        url = input.url,
        conversationEntryId = input.parentEntryId
    )

    AttachmentType.Unknown -> FileAsset.UnknownAsset(
        id = input.id,
        name = input.name,
        mimeType = input.mimeType,
        url = input.url,
        conversationEntryId = input.parentEntryId
    )
}

/**
 * The match uses exact, case-sensitive string equality. A MIME type that differs in case or
 * carries extra parameters falls through to Unknown.
 */
internal fun toAttachmentType(mimeType: String): AttachmentType = when (mimeType) {
    FileAsset.ImageAsset.ImageMimeType.PNG.value,
    FileAsset.ImageAsset.ImageMimeType.GIF.value,
    FileAsset.ImageAsset.ImageMimeType.BMP.value,
    FileAsset.ImageAsset.ImageMimeType.JPG.value,
    FileAsset.ImageAsset.ImageMimeType.TIFF.value,
    FileAsset.ImageAsset.ImageMimeType.JPEG.value -> {
        AttachmentType.Image
    }

    FileAsset.PdfAsset.PdfMimeType.PDF.value -> AttachmentType.Pdf

    else -> AttachmentType.Unknown
}

/**
 * Always builds a CarouselImage without checking the MIME type, unlike toFileAsset.
 */
internal fun toCarouselImage(input: DatabaseAttachment): FileAsset.ImageAsset.CarouselImage = FileAsset.ImageAsset.CarouselImage(
    id = input.id,
    conversationEntryId = input.parentEntryId,
    url = input.url,
    name = input.name,
    mimeType = input.mimeType
)

/**
 * The entry id comes from the caller, not from the asset, so it decides which entry the attachment
 * row belongs to.
 */
internal fun toDatabaseAttachment(entryId: String, input: FileAsset): DatabaseAttachment {
    return DatabaseAttachment(
        id = input.id,
        name = input.name.orEmpty(),
        mimeType = input.mimeType,
        url = input.url,
        parentEntryId = entryId
    )
}

internal fun mapToAttachmentList(entryId: String, input: List<FileAsset>): List<DatabaseAttachment> {
    return mapList(input) { item -> toDatabaseAttachment(entryId, item) }
}

/**
 * Builds the same row shape as toDatabaseAttachment, but from carousel images, through
 * content.map.
 */
internal fun toDatabaseCarouselAttachmentList(content: List<FileAsset.ImageAsset.CarouselImage>, entryId: String): List<DatabaseAttachment> = content.map {
    DatabaseAttachment(
        id = it.id,
        name = it.name.orEmpty(),
        mimeType = it.mimeType,
        url = it.url,
        parentEntryId = entryId,
    )
}

/**
 * Only the title string of the link item is stored. The title item's subtype is not kept.
 */
internal fun toDatabaseRichLink(
    entryId: String,
    image: FileAsset.ImageAsset.RichLinkImage,
    linkItem: LinkItem
): DatabaseRichLink {
    return DatabaseRichLink(
        imageId = image.id,
        title = linkItem.titleItem.title,
        url = linkItem.url,
        assetUrl = image.url.orEmpty(),
        mimeType = image.mimeType,
        description = image.description,
        name = image.name.orEmpty(),
        parentEntryId = entryId
    )
}

/**
 * The text is not part of the rich link row, so the caller must supply it. The title is always
 * rebuilt as a TitleLinkItem, and an empty stored assetUrl or name comes back as an empty string.
 */
internal fun toRichLinkFormat(input: DatabaseRichLink, text: String) = StaticContentFormat.RichLinkFormat(
    image = FileAsset.ImageAsset.RichLinkImage(
        id = input.imageId,
        name = input.name,
        url = input.assetUrl,
        mimeType = input.mimeType,
        description = input.description,
        conversationEntryId = input.parentEntryId
    ),
    linkItem = LinkItem(
        url = input.url,
        titleItem = TitleItem.TitleLinkItem(
            title = input.title
        )
    ),
    text = text
)
