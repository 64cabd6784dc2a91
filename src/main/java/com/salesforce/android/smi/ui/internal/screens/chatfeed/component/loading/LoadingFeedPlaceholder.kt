/*
 * Draws a skeleton chat screen for while the feed loads. It stacks a column of placeholder entries
 * above an input bar placeholder. The outer column merges its children's semantics, so
 * accessibility services announce a single loading description. The caller's isEnabled flag only
 * reaches the input bar.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input.ChatFeedInputBarPlaceholder
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
fun LoadingFeedPlaceholder(isEnabled: Boolean) {
    // The string is read here because stringResource is composable and cannot be called inside the
    // non-composable semantics block below.
    val loadingScreenAccessibility = stringResource(R.string.smi_loading_screen_accessibility)
    Column(
        modifier = Modifier.semantics(mergeDescendants = true) {
            contentDescription = loadingScreenAccessibility
        },
        verticalArrangement = Arrangement.Top,
    ) {
        // weight(1f) gives this column the height left over after the input bar, which keeps the
        // bar at the bottom.
        Column(
            modifier = Modifier
                .background(MaterialTheme.branding.loading.background)
                .fillMaxWidth()
                .padding(SMIDimens.Padding.large)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.large),
        ) {
            PageBreakPlaceholder()
            // The entries alternate isLocal as false, true, false, and the non-local ones use the
            // wider extraLarge size.
            ComposedEntryPlaceholder(
                isLocal = false,
                width = SMIDimens.Size.extraLarge,
            )
            ComposedEntryPlaceholder(
                isLocal = true,
                width = SMIDimens.Size.large,
            )
            ComposedEntryPlaceholder(
                isLocal = false,
                width = SMIDimens.Size.extraLarge,
            )
        }

        ChatFeedInputBarPlaceholder(isEnabled)
    }
}

@Preview
@Composable
private fun LoadingFeedPlaceholderPreview() {
    SMITheme {
        LoadingFeedPlaceholder(true)
    }
}
