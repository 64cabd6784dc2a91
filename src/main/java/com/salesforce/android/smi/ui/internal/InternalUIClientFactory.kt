package com.salesforce.android.smi.ui.internal

import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIClientFactory
import com.salesforce.android.smi.ui.UIConfiguration

/**
 * A class representing all the [UIClient] instances.
 */
internal object InternalUIClientFactory : UIClientFactory,
    SingletonHolder<UIClient, UIConfiguration>(
        creator = { InternalUIClient.create(it) },
        argPredicate = { first, second -> first != second },
    ) {

    /**
     * Gets the [UIClient] instance for a given [UIConfiguration].
     *
     * @param configuration [UIConfiguration] to get the appropriate [UIClient].
     * @return an [UIClient] instance.
     */
    @Synchronized
    override fun createUIClient(configuration: UIConfiguration): UIClient =
        super.getInstance(configuration)
}
