/*
 * Pairs an attachment's URI with its MIME type; both type checks return false when the MIME type
 * is null.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import android.net.Uri

internal data class Attachment(
    val uri: Uri?,
    val mimeType: String?,
) {
    fun isImage() = mimeType?.contains("image/") ?: false
    fun isPdf() = mimeType?.contains("pdf") ?: false
}
