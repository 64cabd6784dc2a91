/*
 * Builds the root Compose tree of the messaging UI from one global state, which is remembered by
 * default from the current context, the client and the exit callback. That state supplies three
 * things: color and icon overrides to the theme, the URL display mode to the link handler, and
 * view components to their provider. The navigation host renders innermost, so every screen reads
 * all three. The preview builds a client for a fresh random conversation and renders it through
 * the public entry point.
 */
package com.salesforce.android.smi.ui.internal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.ui.MessagingInAppUI
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.internal.common.component.ViewComponentsCompositionProvider
import com.salesforce.android.smi.ui.internal.common.domain.extensions.openCustomTab
import com.salesforce.android.smi.ui.internal.navigation.InternalUriHandler
import com.salesforce.android.smi.ui.internal.navigation.NavigationHost
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import java.util.UUID

/**
 * MessagingInAppUI composable function
 */
@Composable
internal fun InternalMessagingInAppUI(
    uiClient: UIClient,
    onExit: () -> Unit,
    state: SMIGlobalState = SMIGlobalState.Factory.rememberGlobalState(
        context = LocalContext.current,
        uiClient = uiClient,
        onExit = onExit,
    )
) {
    SMITheme(
        schemes = state.colorsOverride,
        icons = state.iconsOverride,
    ) {
        val context = LocalContext.current
        // Read before the provider below replaces it; read inside that block, it would return the
        // internal handler itself rather than the platform's one.
        val defaultUriHandler = LocalUriHandler.current
        // Links are routed through the internal handler, which can open them in a custom tab
        CompositionLocalProvider(
            LocalUriHandler provides InternalUriHandler(state.uiConfiguration.urlDisplayMode, defaultUriHandler, context::openCustomTab)
        ) {
            // Innermost, so the screens see the theme, link handler and view components provided
            // above.
            ViewComponentsCompositionProvider(viewComponents = state.viewComponents) {
                NavigationHost(state)
            }
        }
    }
}

/**
 * Composables are named in PascalCase, so the function-naming check is silenced.
 */
@Suppress("FunctionName")
@Composable
private fun MessagingInAppUIPreview() {
    val context = LocalContext.current
    val uiClient = UIClient.factory.createUIClient(
        UIConfiguration(
            configuration = CoreConfiguration.create(context),
            conversationId = UUID.randomUUID(),
        ),
    )
    // Goes through the public MessagingInAppUI with a no-op exit, as a host app would.
    MessagingInAppUI(uiClient, onExit = {})
}
