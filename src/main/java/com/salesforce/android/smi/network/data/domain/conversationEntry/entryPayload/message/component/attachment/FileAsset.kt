/*
 * Models files attached to entries as a sealed hierarchy of image, PDF and unknown assets, plus a
 * helper that classifies a MIME type. The image and PDF classes keep enums of the MIME strings
 * they recognise, and attachmentType matches against those strings to pick an AttachmentType.
 * ImageAsset is open, so carousel and rich-link images reuse its fields.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

/**
 * A file attached to an entry; its kind follows from its MIME type.
 */
sealed class FileAsset {
    abstract val id: String
    abstract val name: String?
    abstract val mimeType: String
    abstract val url: String?
    abstract val conversationEntryId: String?

    open class ImageAsset(
        override val id: String,
        override val name: String?,
        override val mimeType: String,
        override val url: String?,
        override val conversationEntryId: String? = null,
    ) : FileAsset() {
        enum class ImageMimeType(val value: String) {
            BMP("image/bmp"), GIF("image/gif"), JPEG("image/jpeg"), JPG("image/jpg"), PNG("image/png"), TIFF("image/tiff")
        }

        // ImageAsset and its subclasses are plain classes, not data classes. Two of them with
        // equal fields are not equal under ==, unlike PdfAsset and UnknownAsset.
        class CarouselImage(id: String, name: String?, mimeType: String, url: String?, conversationEntryId: String? = null) :
            ImageAsset(id, name, mimeType, url, conversationEntryId)

        /** The picture of a link preview, with its alternative text. */
        class RichLinkImage(
            id: String = "",
            name: String? = null,
            mimeType: String = "",
            url: String? = null,
            val description: String? = null,
            conversationEntryId: String? = null,
        ) : ImageAsset(id, name, mimeType, url, conversationEntryId)
    }

    data class PdfAsset(
        override val id: String,
        override val name: String?,
        override val mimeType: String,
        override val url: String?,
        override val conversationEntryId: String? = null,
    ) : FileAsset() {
        enum class PdfMimeType(val value: String) { PDF("application/pdf") }
    }

    data class UnknownAsset(
        override val id: String,
        override val name: String?,
        override val mimeType: String,
        override val url: String?,
        override val conversationEntryId: String? = null,
    ) : FileAsset()

    companion object {
        /**
         * Matching is exact and case-sensitive. "image/png" gives Image and "application/pdf"
         * gives Pdf, while "IMAGE/PNG" or "image/webp" give Unknown. The list of image strings is
         * rebuilt on every call.
         */
        fun attachmentType(mimeType: String): AttachmentType = when (mimeType) {
            in ImageAsset.ImageMimeType.entries.map { it.value } -> AttachmentType.Image
            PdfAsset.PdfMimeType.PDF.value -> AttachmentType.Pdf
            else -> AttachmentType.Unknown
        }
    }
}
