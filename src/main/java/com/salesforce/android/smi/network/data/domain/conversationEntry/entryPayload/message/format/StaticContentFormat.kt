/*
 * Models plain content messages: text, file attachments, rich links and web views. Each subtype
 * reports its StaticContentFormatType, and staticContentAdapterFactory picks the subtype from
 * "formatType" by the same names. WebViewFormat also builds a templated web view from its URL
 * parts when it is constructed.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter
import com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView
import com.salesforce.android.smi.network.internal.data.domain.webview.MutableTemplatedWebView

sealed class StaticContentFormat : MessageFormat {
    enum class StaticContentFormatType : MessageFormat.FormatType {
        Text, Attachments, RichLink, WebView;

        companion object {
            /**
             * Uses an exact, case-sensitive name match and returns null when nothing matches.
             */
            fun enumValueOfOrNull(value: String) = entries.firstOrNull { it.name == value }
        }
    }

    data class TextFormat(val text: String) : StaticContentFormat() {
        override val formatType get() = StaticContentFormatType.Text
    }

    /**
     * attachmentType defaults to Unknown and is not derived here from the assets' MIME types. Text
     * may be null, unlike RichLinkFormat's empty-string default.
     */
    data class AttachmentsFormat(
        val text: String? = null,
        val attachments: List<FileAsset>,
        val attachmentType: AttachmentType = AttachmentType.Unknown,
    ) : StaticContentFormat() {
        override val formatType get() = StaticContentFormatType.Attachments
    }

    data class RichLinkFormat(
        val image: FileAsset.ImageAsset.RichLinkImage? = null,
        val linkItem: LinkItem,
        val text: String = "",
    ) : StaticContentFormat() {
        override val formatType get() = StaticContentFormatType.RichLink
    }

    /** A page to open, from a base URL and parameters that may be filled in before it opens. */
    data class WebViewFormat(
        val baseUrl: String,
        val title: TitleItem,
        val parameters: List<SurveyParameter>? = null,
        val formattedUri: String? = null,
    ) : StaticContentFormat() {
        override val formatType get() = StaticContentFormatType.WebView

        @Transient
        val templatedWebView: TemplatedWebView = MutableTemplatedWebView(baseUrl, parameters.orEmpty(), formattedUri)
    }
}
