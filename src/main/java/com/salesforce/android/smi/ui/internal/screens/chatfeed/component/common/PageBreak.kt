/*
 * Builds the rule that marks a break in the chat feed. PageBreak places caller content between two
 * PageDivider lines in a full-width row. The dividers take all leftover width in equal shares, so
 * the content stays centred at any width. By default both lines use the thin stroke and the card
 * border colour from the theme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Used to indicate a logical page break in the conversation. Displayed as a horizontal rule
 * on both sides of the given content.
 */
@VisibleForTesting
@Composable
fun PageBreak(
    content: @Composable RowScope.() -> Unit
) {
    // The outer spacing of medium padding separates each divider from the content group.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = SMIDimens.Padding.medium,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both dividers have weight 1f, so they split the remaining width evenly. For example,
        // with 300dp left after the content and gaps, each line gets 150dp.
        PageDivider(Modifier.weight(1f))

        // This nested row spaces the items inside content by small padding, which is closer than
        // their gap to the lines.
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                space = SMIDimens.Padding.small,
                alignment = Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }

        PageDivider(Modifier.weight(1f))
    }
}

/**
 * A thin wrapper over the Material 3 Divider, and callers may override its thickness and colour.
 * PageBreak uses the modifier to give each line its weight.
 */
@VisibleForTesting
@Composable
fun PageDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = SMIDimens.Stroke.thin,
    color: Color = MaterialTheme.branding.common.cardBorder
) {
    Divider(
        modifier = modifier,
        thickness = thickness,
        color = color
    )
}

@Preview
@Composable
private fun PageDividerPreview() {
    SMITheme {

    }
}
