/*
 * Offers composable hooks that wrap markdown text and chat feed entries; by default each hook only
 * calls the given content, and the companion holds an instance that uses these defaults.
 */
package com.salesforce.android.smi.ui

import androidx.compose.runtime.Composable

public interface ViewComponents {
    @Composable
    public fun MarkdownContent(
        text: String,
        content: @Composable () -> Unit
    ) {
        content()
    }

    @Composable
    public fun ChatFeedEntry(
        @Suppress("UNUSED_PARAMETER")
        entry: ChatFeedEntry,
        content: @Composable () -> Unit
    ) {
        return content()
    }

    public companion object {
        public val defaultViewComponents: DefaultViewComponents = DefaultViewComponents()

        public class DefaultViewComponents : ViewComponents
    }
}
