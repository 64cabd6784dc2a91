package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.net.Uri
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment

object ComposableSingletonsRichInputFieldKt {
  /**
   * The one attachment has an empty type string, shown together with non-empty text.
   */
  val richInputContent: @Composable () -> Unit = {
    RichInputField(isInputEnabled = true, messageText = "Hello World!", attachments = listOf(Attachment(Uri.parse("content://temp1"), "")), onTextChanged = { }, removeAttachment = { })
  }
  val richInputEmptyContent: @Composable () -> Unit = {
    RichInputField(isInputEnabled = true, messageText = "", attachments = emptyList(), onTextChanged = { }, removeAttachment = { })
  }
  /**
   * Matches richInputEmptyContent except isInputEnabled is false, so the pair shows the empty
   * field enabled and disabled.
   */
  val richInputDisabledContent: @Composable () -> Unit = {
    RichInputField(isInputEnabled = false, messageText = "", attachments = emptyList(), onTextChanged = { }, removeAttachment = { })
  }
}
