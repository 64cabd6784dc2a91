package com.salesforce.android.smi.core

/**
 * Registered through CoreClient.setPreChatValuesProvider. Since it is suspending, it may wait on
 * asynchronous work.
 */
interface PreChatValuesProvider {

    /**
     * Suspended function which provides the prechat values.
     *
     * @param input List of Pre Chat fields.
     */
    suspend fun provideValues(input: List<String>)
}
