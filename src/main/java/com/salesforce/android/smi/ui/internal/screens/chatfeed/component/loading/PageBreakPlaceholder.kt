/*
 * Shows a PageBreak with no content, used as the loading skeleton's divider.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.loading

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageBreak
import com.salesforce.android.smi.ui.internal.theme.SMITheme

@Composable
fun PageBreakPlaceholder() {
    // The empty trailing lambda leaves the break's content slot blank.
    PageBreak {}
}

@Preview
@Composable
private fun PageDividerPlaceholderPreview() {
    SMITheme {
        PageBreakPlaceholder()
    }
}
