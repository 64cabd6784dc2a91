package com.salesforce.android.smi.core.internal

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.core.internal.data.local.dao.domain.DefaultNotificationTokenDomainDao
import com.salesforce.android.smi.core.internal.util.LocaleUtil
import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursInfo
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The [CoreClient] of one configuration: its services come from the [ServiceLocator] of that
 * configuration, and its event stream runs in the scope bound last (its own until one is bound).
 */
internal class InternalCoreClient private constructor(
    private val configuration: Configuration,
    private val serviceLocator: ServiceLocator,
) : CoreClient {

    private val ownScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var scope: CoroutineScope = ownScope

    private val remoteConfiguration = MutableStateFlow<Result<RemoteConfiguration>>(Result.Loading)

    /** The remote configuration as start() last read it. */
    override val state: StateFlow<Result<RemoteConfiguration>> = remoteConfiguration.asStateFlow()

    override val connectionState = serviceLocator.serverSentEventsManager.connectionState

    override val events = serviceLocator.coreEventFlow.events

    override fun setPreChatValuesProvider(provider: PreChatValuesProvider) {
        serviceLocator.conversationRepository.preChatValuesProvider = provider
    }

    /** The provider setPreChatValuesProvider registered, if any. */
    val preChatValuesProvider get() = serviceLocator.conversationRepository.preChatValuesProvider

    /** Runs the event stream in [scope] from now on. */
    override fun bindScope(scope: CoroutineScope) {
        serviceLocator.serverSentEventsManager.stop()
        this.scope = scope
        serviceLocator.serverSentEventsManager.start(scope)
    }

    /** Opens the event stream and reads the deployment's remote configuration. */
    override suspend fun start(): Result<RemoteConfiguration> {
        serviceLocator.serverSentEventsManager.start(scope)
        return call {
            serviceLocator.remoteConfigService.api.getRemoteConfig(
                configuration.developerName, configuration.organizationId, LocaleUtil.getLocale().toString(), null
            )
        }.also { remoteConfiguration.value = it }
    }

    override suspend fun retrieveBusinessHours(): Result<BusinessHoursInfo> = call {
        serviceLocator.remoteConfigService.api.getBusinessHours(configuration.organizationId, configuration.developerName).businessHoursInfo
    }

    override fun stop() = serviceLocator.serverSentEventsManager.stop()

    override suspend fun stopAndAwait() = serviceLocator.serverSentEventsManager.stopAndAwait()

    override fun destroy() {
        stop()
        ownScope.cancel()
        if (current == this) current = null
        ServiceLocator.clear()
    }

    override fun getConversationClient(conversationId: UUID): ConversationClient =
        InternalConversationClient(conversationId, serviceLocator) { (remoteConfiguration.value as? Result.Success)?.data }

    private inline fun <T> call(block: () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: Exception) {
        Result.Error(e)
    }

    companion object {
        /** The client created last, which a device token is registered with. */
        @Volatile
        private var current: InternalCoreClient? = null

        fun create(context: Context, configuration: Configuration): CoreClient =
            InternalCoreClient(configuration, ServiceLocator.getInstance(context.applicationContext to configuration))
                .also { current = it }

        /**
         * Registers the device's push [token] with the client created last: the token is kept as
         * unregistered until the server has taken it.
         */
        suspend fun createClient(context: Context, token: String): CoreClient {
            val client = current ?: throw IllegalStateException("No CoreClient has been created from a configuration")
            val tokens = DefaultNotificationTokenDomainDao.getOrCreateInstance(context.applicationContext)
            tokens.saveUnregistered(token)
            val result = client.serviceLocator.restService.registerDeviceCapabilities()
            if (result is Result.Error) throw result.exception
            tokens.updateStatusRegistered()
            return client
        }
    }
}
