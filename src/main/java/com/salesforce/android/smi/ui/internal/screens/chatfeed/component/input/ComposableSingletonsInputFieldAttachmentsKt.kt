/*
 * Renders InputFieldAttachments with five content URIs, each with its own MIME type.
 * onIndexRemoved ignores the index, so removing an entry changes nothing.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.net.Uri
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment

object ComposableSingletonsInputFieldAttachmentsKt {
  /**
   * The last entry's type, "error", lacks the type/subtype form that the other four use.
   */
  val attachmentsContent: @Composable () -> Unit = {
    InputFieldAttachments(attachments = listOf(Attachment(Uri.parse("content://temp1"), "image/png"), Attachment(Uri.parse("content://temp2"), "application/pdf"), Attachment(Uri.parse("content://temp3"), "text/csv"), Attachment(Uri.parse("content://temp4"), "application/msword"), Attachment(Uri.parse("content://temp5"), "error")), onIndexRemoved = { })
  }
}
