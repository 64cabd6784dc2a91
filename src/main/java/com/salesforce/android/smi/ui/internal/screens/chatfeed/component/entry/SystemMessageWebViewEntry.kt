/*
 * Shows a system message that carries a web link by handing it to RichLinkEntry as a non-local
 * rich link.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.core.net.toUri
import com.salesforce.android.smi.ui.internal.theme.SMITheme

@Composable
fun SystemMessageWebViewEntry(
    interactionEnabled: Boolean,
    title: String,
    url: Uri?
) =
    RichLinkEntry(
        isLocal = false,
        isLeading = interactionEnabled,
        title = title,
        uri = url,
    )

@Preview
@PreviewLightDark
@Composable
private fun SystemMessageWebViewEntryPreview() {
    SMITheme {
        SystemMessageWebViewEntry(
            interactionEnabled = true,
            "this is a rich link open in app message",
            "https://chat.example/smi_mobileentry/".toUri()
        )
    }
}
