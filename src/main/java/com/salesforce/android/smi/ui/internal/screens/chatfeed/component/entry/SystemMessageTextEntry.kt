/*
 * Renders a system message in the chat feed as centered markdown text, with an optional second
 * line from title, followed by a page divider. The outer column stacks the padded text block above
 * the divider. SystemText gives both lines the same style. The preview wraps the entry in
 * SMITheme, which supplies the typography and branding values that SystemText reads.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.salesforce.android.smi.ui.internal.common.markdown.DefaultMarkdownRoot
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageDivider
import com.salesforce.android.smi.ui.internal.theme.SMIDimens.Padding
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
fun SystemMessageTextEntry(
    text: String,
    title: String? = null,
) = Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // The horizontal and vertical padding applies only to the text block; PageDivider sits outside
    // it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Padding.huge, vertical = Padding.medium),
        verticalArrangement = Arrangement.spacedBy(Padding.medium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SystemText(text = text)
        // The title is drawn below the text, not above it; a null title leaves a single line.
        title?.let { SystemText(text = it) }
    }
    PageDivider()
}

@Composable
private fun SystemText(text: String) = DefaultMarkdownRoot(
    content = text,
    style = MaterialTheme.typography.bodySmall.copy(
        color = MaterialTheme.branding.common.cardSubheaderText.copy(alpha = 1f),
        textAlign = TextAlign.Center
    )
)

@Preview
@PreviewLightDark
@Composable
private fun SystemMessageTextEntryPreview() {
    SMITheme {
        SystemMessageTextEntry("**plain text** _with_ *markdown* \nsystem message")
    }
}
