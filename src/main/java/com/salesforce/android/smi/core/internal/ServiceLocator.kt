/*
 * Builds the SDK's services and repositories on first use from one context and configuration, and
 * wires them together so they share single instances. Each property is a lazy delegate, so a
 * service is created only when it, or something that depends on it, is first read. For example,
 * reading serverSentEventsManager creates restService, authorizationService, the repositories and
 * their DAOs in turn. The locator itself is created and destroyed through its companion
 * SingletonHolder from a context and configuration pair.
 */
package com.salesforce.android.smi.core.internal

import android.content.Context
import com.salesforce.android.smi.common.internal.util.NetworkStateManager
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.internal.data.domain.ConversationEntryFactory
import com.salesforce.android.smi.core.internal.data.install.Install
import com.salesforce.android.smi.core.internal.data.local.dao.domain.AuthorizationServiceDao
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationEntryRepositoryDao
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationRepositoryDao
import com.salesforce.android.smi.core.internal.data.local.dao.domain.DefaultNotificationTokenDomainDao
import com.salesforce.android.smi.core.internal.data.remote.ReadAcknowledger
import com.salesforce.android.smi.core.internal.data.remote.ServerSentEventsManager
import com.salesforce.android.smi.core.internal.data.repository.ConversationEntryRepository
import com.salesforce.android.smi.core.internal.data.repository.ConversationRepository
import com.salesforce.android.smi.core.internal.data.repository.FileRepository
import com.salesforce.android.smi.core.internal.events.CoreEventFlow
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationService
import com.salesforce.android.smi.network.internal.api.config.RemoteConfigService
import com.salesforce.android.smi.network.internal.api.rest.RestService

/**
 * Provides lazily created access to the application's services.
 */
internal class ServiceLocator private constructor(pair: Pair<Context, Configuration>) {

    /**
     * Only the application context is stored, so the long-lived locator does not keep a reference
     * to whatever context the caller passed in.
     */
    private val appContext: Context = pair.first.applicationContext
    private val configuration: Configuration = pair.second

    private val install by lazy { Install.getOrCreateInstance(appContext) }

    val coreEventFlow by lazy { CoreEventFlow.getOrCreateInstance(Unit) }
    val conversationEntryFactory by lazy { ConversationEntryFactory() }

    /**
     * Service responsible for fetching authentication details.
     */
    val authorizationService by lazy {
        // Reads install and authorizationDomainDao, which are declared further down; lazy
        // delegation makes the declaration order irrelevant, since nothing is resolved until first
        // access.
        AuthorizationService.create(
            configuration.serviceAPI,
            configuration.organizationId,
            configuration.developerName,
            configuration.isEnabled,
            install,
            authorizationDomainDao
        )
    }
    private val authorizationDomainDao by lazy { AuthorizationServiceDao.create(appContext) }

    /**
     * Service responsible for maintaining Server-Sent Events.
     */
    val serverSentEventsManager by lazy {
        ServerSentEventsManager.create(
            configuration = configuration,
            authorizationService = authorizationService,
            restService = restService,
            networkStateManager = networkStateManager,
            conversationRepository = conversationRepository,
            conversationEntryRepository = conversationEntryRepository,
            coreEventFlow = coreEventFlow,
        )
    }

    /**
     * Service responsible for acknowledging conversation interactions made with SMI
     */
    val readAcknowledger by lazy {
        // The acknowledger, restService and the repositories all receive the same
        // conversationRepositoryDao instance from this locator.
        ReadAcknowledger.create(conversationRepositoryDao, restService)
    }

    val networkStateManager: NetworkStateManager by lazy { NetworkStateManager.getOrCreateInstance(appContext) }

    /**
     * Service responsible for fetching the remote configuration.
     */
    val remoteConfigService by lazy { RemoteConfigService.getInstance(configuration.serviceAPI) }

    /**
     * Service responsible for making REST calls.
     */
    val restService: RestService by lazy {
        // Depends on authorizationService, so first access to restService also builds the
        // authorization service and its DAOs.
        RestService.create(
            configuration.serviceAPI,
            null,
            configuration.developerName,
            notificationTokenDao,
            conversationRepositoryDao,
            authorizationService
        )
    }

    // Repositories
    private val conversationEntryRepositoryDao by lazy { ConversationEntryRepositoryDao.create(appContext, conversationRepositoryDao) }
    /**
     * Unlike the other DAOs, this one comes from a getOrCreateInstance holder, and it is the one
     * the companion's destroyer clears.
     */
    private val notificationTokenDao by lazy { DefaultNotificationTokenDomainDao.getOrCreateInstance(appContext) }
    private val conversationRepositoryDao by lazy { ConversationRepositoryDao.create(appContext, configuration) }

    /**
     * Both repositories share restService and conversationRepositoryDao with the rest of the
     * graph.
     */
    val conversationRepository by lazy { ConversationRepository.create(restService, conversationRepositoryDao) }
    val conversationEntryRepository by lazy { ConversationEntryRepository.create(restService, fileRepository, conversationRepositoryDao, conversationEntryRepositoryDao) }

    private val fileRepository by lazy { FileRepository.create(appContext, restService) }

    companion object : SingletonHolder<ServiceLocator, Pair<Context, Configuration>>(
        creator = { ServiceLocator(it) },
        destroyer = { DefaultNotificationTokenDomainDao.clear() },
    )
}
