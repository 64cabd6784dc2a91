/*
 * Keeps one shared core client built by InternalCoreClient from the app context and configuration,
 * passing the holder a creator, a destroyer and a predicate that decides whether a request
 * replaces the current client.
 */
package com.salesforce.android.smi.core.internal

import android.content.Context
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreClientFactory
import com.salesforce.android.smi.core.CoreConfiguration

internal object InternalCoreClientFactory : CoreClientFactory,

    SingletonHolder<CoreClient, Pair<Context, Configuration>>(
        { (appContext, configuration) -> InternalCoreClient.create(appContext, configuration) },
        { instance -> instance.destroy() },

        // Recreate the client only when the configuration has changed
        { old, new ->
            val oldConfiguration = old?.let { it.second?.let { it1 -> CoreConfiguration(it1) } }
            val newConfiguration = CoreConfiguration(new.second)
            oldConfiguration != newConfiguration
        }
    ) {

    const val VERSION: String = "1.8.0"

    override fun initialize(context: Context) {
        // Clear existing client
        clear()
    }

    @Synchronized
    override fun createClient(context: Context, configuration: Configuration): CoreClient =
        getInstance(context to configuration)
}
