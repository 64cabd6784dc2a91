/*
 * Bundles what the chat UI needs across screens into one remembered holder: the navigation
 * controller, a coroutine scope, the exit callback, configuration, core and conversation clients,
 * optional color and icon overrides, the pre-chat field provider and view components. The public
 * Factory overload reads these values from a UIClient. The private overload then caches the built
 * instance with remember, so recomposition reuses it until a key changes. Navigation requests made
 * through GlobalNavigation go to a ChatNavigation that shares the same controller and root scope.
 */
package com.salesforce.android.smi.ui.internal

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.ViewComponents
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.navigation.ChatNavigation
import com.salesforce.android.smi.ui.internal.navigation.GlobalNavigation
import com.salesforce.android.smi.ui.internal.theme.SMIIcons
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorSchemes
import kotlinx.coroutines.CoroutineScope

/**
 * The constructor is private, so instances come only from Factory, which never passes
 * animationDuration and so always leaves it at 500.
 */
internal class SMIGlobalState private constructor(
    val navController: NavHostController,
    private val rootCoroutineScope: CoroutineScope,
    val onExit: () -> Unit,
    val uiConfiguration: UIConfiguration,
    val coreClient: CoreClient,
    val conversationClient: ConversationClient,
    val colorsOverride: SMIColorSchemes? = null,
    val iconsOverride: SMIIcons?,
    val preChatFieldValueProvider: ((Any) -> Any?)? = null,
    val viewComponents: ViewComponents,
    val animationDuration: Int = 500
) : GlobalNavigation {

    /**
     * Built once per instance from the same controller and root scope, with a debounce interval of
     * 200 handed to ChatNavigation.
     */
    private val chatNavigation = ChatNavigation(
        navController = navController,
        coroutineScope = rootCoroutineScope,
        debounceInterval = 200
    )

    override fun navigate(destination: ChatFeedDestination) {
        chatNavigation.navigate(destination)
    }

    companion object Factory {

        /**
         * Yields null for any UIClient that is not an InternalUIClient, and that null leaves the
         * color and icon overrides null.
         */
        private fun UIClient.asInternal(): InternalUIClient? = this as? InternalUIClient

        /**
         * onExit is not a remember key, so a different exit lambda passed on recomposition is not
         * used until some other key changes and the state is rebuilt.
         */
        @Composable
        private fun rememberGlobalState(
            navController: NavHostController,
            rootCoroutineScope: CoroutineScope,
            onExit: () -> Unit,
            configuration: UIConfiguration,
            coreClient: CoreClient,
            conversationClient: ConversationClient,
            colorSchemes: SMIColorSchemes?,
            icons: SMIIcons?,
            preChatFieldValueProvider: ((Any) -> Any?)?,
            viewComponents: ViewComponents
        ): SMIGlobalState = remember(
            navController,
            rootCoroutineScope,
            configuration,
            coreClient,
            conversationClient,
            colorSchemes,
            icons,
            preChatFieldValueProvider,
            viewComponents
        ) {
            SMIGlobalState(
                navController,
                rootCoroutineScope,
                onExit,
                configuration,
                coreClient,
                conversationClient,
                colorSchemes,
                icons,
                preChatFieldValueProvider,
                viewComponents
            )
        }

        /**
         * Configuration, clients and view components are read from uiClient on every
         * recomposition, and all of them are remember keys. Whether the cached state survives
         * therefore depends on these values being equal to the previous ones.
         */
        @Composable
        fun rememberGlobalState(
            context: Context,
            uiClient: UIClient,
            onExit: () -> Unit,
        ): SMIGlobalState = rememberGlobalState(
            navController = rememberNavController(),
            rootCoroutineScope = rememberCoroutineScope(),
            onExit = onExit,
            configuration = uiClient.getConfiguration(),
            coreClient = uiClient.createCoreClient(context),
            conversationClient = uiClient.createConversationClient(context),
            colorSchemes = uiClient.asInternal()?.colorSchemes,
            icons = uiClient.asInternal()?.icons,
            preChatFieldValueProvider = uiClient.preChatFieldValueProvider,
            viewComponents = uiClient.getViewComponents()
        )
    }
}
