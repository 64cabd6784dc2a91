/*
 * Supplies three fixed RichInputField states: text with one attachment, empty and enabled, and
 * empty and disabled. The change and removal callbacks do nothing, so these lambdas only show the
 * field and never update it.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.net.Uri
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment

object ComposableSingletonsRichInputFieldKt {
  val richInputContent: @Composable () -> Unit = {
    RichInputField(enabled = true, text = "Hello World!", attachments = listOf(Attachment(Uri.parse("content://temp1"), "")), onValueChange = { }, onIndexRemoved = { })
  }
  val richInputEmptyContent: @Composable () -> Unit = {
    RichInputField(enabled = true, text = "", attachments = emptyList(), onValueChange = { }, onIndexRemoved = { })
  }
  /**
   * Same as richInputEmptyContent except that enabled is false.
   */
  val richInputDisabledContent: @Composable () -> Unit = {
    RichInputField(enabled = false, text = "", attachments = emptyList(), onValueChange = { }, onIndexRemoved = { })
  }
}
