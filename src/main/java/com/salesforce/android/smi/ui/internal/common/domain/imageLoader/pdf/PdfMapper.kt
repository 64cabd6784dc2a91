package com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf

import android.net.Uri
import coil3.map.Mapper
import coil3.request.Options
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getMimeType
import com.salesforce.android.smi.ui.internal.common.domain.extensions.uriToPageReference

/**
 * Maps PDF [Uri]s to a reference to their first page; any other [Uri] is passed through unchanged.
 */
internal object PdfMapper : Mapper<Uri, Any> {
    override fun map(
        data: Uri,
        options: Options
    ): Any =
        if (options.context.getMimeType(data) == FileAsset.PdfAsset.PdfMimeType.PDF.value) {
            // Page 0 is the first page, so a PDF is shown as its first page.
            data.uriToPageReference(0)
        } else {
            data
        }
}
