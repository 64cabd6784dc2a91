package com.salesforce.android.smi.core

import android.content.Context

/**
 * Exposed as CoreClient.factory. Its docs call initialize a creation step, so call it before
 * createClient.
 */
interface CoreClientFactory {
    /**
     * Initialization step for creating a CoreClient.
     */
    fun initialize(context: Context)

    /**
     * Create a CoreClient programmatically from a Core configuration object.
     */
    fun createClient(context: Context, configuration: Configuration): CoreClient
}
