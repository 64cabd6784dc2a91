package com.salesforce.android.smi.core

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/**
 * Registered through CoreClient.setPreChatValuesProvider. Since it is suspending, it may wait on
 * asynchronous work.
 */
interface PreChatValuesProvider {

    /**
     * Suspended function which provides the prechat values.
     *
     * @param input List of Pre Chat fields.
     * @return the fields with their values.
     */
    suspend fun provideValues(input: List<PreChatField>): List<PreChatField>
}
