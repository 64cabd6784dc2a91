/*
 * Makes a ViewComponents instance available to nested composables, which read it through
 * LocalViewComponents; outside any provider they get the default components.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import com.salesforce.android.smi.ui.ViewComponents

internal val LocalViewComponents = compositionLocalOf<ViewComponents> { ViewComponents.defaultViewComponents }

@Composable
internal fun ViewComponentsCompositionProvider(
    viewComponents: ViewComponents,
    content: @Composable () -> Unit,
) {
    // A nested provider overrides an outer one only within its own content.
    CompositionLocalProvider(
        LocalViewComponents provides viewComponents,
        content = content,
    )
}
