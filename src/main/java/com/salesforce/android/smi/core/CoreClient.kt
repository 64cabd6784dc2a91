package com.salesforce.android.smi.core

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.InternalCoreClient
import com.salesforce.android.smi.core.internal.InternalCoreClientFactory
import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursInfo
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The primary way to interact with the messaging backend. This client only provides capabilities
 * that aren't specific to an individual conversation.
 */
interface CoreClient {

    /**
     * The state of the Core client.
     */
    val state: Flow<*>

    /**
     * The state of the connection.
     */
    val connectionState: Flow<*>

    /**
     * Events at the level of the client.
     */
    val events: SharedFlow<*>

    /**
     * Provide values that should be pre-filled to a chat.
     */
    fun setPreChatValuesProvider(provider: PreChatValuesProvider)

    /**
     * Binds the CoroutineScope used by the client.
     */
    fun bindScope(scope: CoroutineScope)

    /**
     * Begins the client lifecycle.
     */
    suspend fun start(): Result<RemoteConfiguration>

    /**
     * Reads the deployment's business hours.
     */
    suspend fun retrieveBusinessHours(): Result<BusinessHoursInfo>

    /**
     * Stops the client.
     */
    fun stop()

    /**
     * Stops the client and suspends until it has stopped.
     */
    suspend fun stopAndAwait()

    /**
     * Cleans up the client's resources.
     */
    fun destroy()

    /**
     * Returns a conversation client for a particular conversation.
     */
    fun getConversationClient(conversationId: UUID): ConversationClient

    /**
     * The companion implements Core, so CoreClient itself can be passed where a Core is expected
     * and picks up any Core extensions.
     */
    companion object: Core {
        /**
         * Token-based creation is delegated to InternalCoreClient. This field is private, so no
         * internal type leaks through the public API.
         */
        private val coreClient = InternalCoreClient

        /**
         * Use this factory to create a CoreClient instance
         */
        val factory: CoreClientFactory = InternalCoreClientFactory

        /**
         * Creates a client from the given token.
         */
        suspend fun createClient(context: Context, token: String): CoreClient {
            // Exceptions are not caught here, so any failure in InternalCoreClient reaches the
            // caller unchanged.
            return coreClient.createClient(context, token)
        }
    }
}
