/*
 * Base for chat navigation that sends every navigate request through a Throttle running in the
 * given coroutine scope. When the throttle releases a request, navigateTo drops it if the target
 * route equals the current one, otherwise records the route being left and hands off to the
 * subclass's onNavigate. A destination-changed listener on the controller logs each change
 * together with that recorded route.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NavController

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.Throttle

import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.CoroutineScope

/**
 * Abstract class for handling Navigation
 *
 * @property navController [NavController] to handle navigation logic
 * @property coroutineScope [CoroutineScope] to construct a throttle for debouncing
 * @param debounceInterval User configurable [Long] to set debounce Duration.
 */
internal abstract class AbstractNavigation(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    debounceInterval: Long,
) : GlobalNavigation {
    /**
     * Holds the route that was current when the last accepted navigation began; it is null until
     * the first one and is read only for logging.
     */
    private var previousPath: String? = null

    private val tag = this.javaClass.name
    protected val logger: Logger = Logger.getLogger(tag)

    /**
     * Because the listener sits on the controller itself, changes not made through this class are
     * logged too.
     */
    init {
        navController.addOnDestinationChangedListener { _, _, _ ->
            logger.log(
                Level.INFO,
                "Navigated to: ${getCurrentDestinationPath()} from: $previousPath",
            )
        }
    }

    /**
     * Requests from navigate pass through this throttle, built with debounceInterval, before
     * navigateTo runs; the handler always reports success.
     */
    private val throttle =
        Throttle.create<ChatFeedDestination>(
            debounceInterval,
        ) { destination ->
            navigateTo(destination)
            Result.Success(Unit)
        }

    /**
     * Accepts an Int interval, widens it to Long and delegates to the primary constructor.
     */
    constructor(
        navController: NavController,
        coroutineScope: CoroutineScope,
        debounceInterval: Int,
    ) : this(
        navController = navController,
        coroutineScope = coroutineScope,
        debounceInterval = debounceInterval.toLong(),
    )

    override fun navigate(destination: ChatFeedDestination) {
        throttle.submit(coroutineScope, destination)
    }

    private fun navigateTo(destination: ChatFeedDestination) {
        // The comparison is on route strings, so a null current destination never matches a
        // non-null target path.
        if (destination.toDestinationPath != getCurrentDestinationPath()) {
            logger.log(
                Level.INFO,
                "Navigating to: ${destination.toDestinationPath} " +
                    "from: ${getCurrentDestinationPath()}",
            )
            // This is saved before onNavigate runs, so the listener can report which route was
            // left.
            previousPath = getCurrentDestinationPath()
            onNavigate(destination)
        } else {
            logger.log(
                Level.INFO,
                "Skipping navigation, current and destination match",
            )
        }
    }

    /**
     * This is null when the controller has no current destination or that destination has no
     * route.
     */
    fun getCurrentDestinationPath() = navController.currentDestination?.route

    protected abstract fun onNavigate(destination: ChatFeedDestination)
}
