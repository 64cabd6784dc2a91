/*
 * Stores and loads authorization tokens for the network layer, mapping each Auth to a database row
 * and back. Every operation first gets the token DAO through authDao, which runs on the IO
 * dispatcher under a mutex. saveAuth and getAuth only forward to save and read.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import android.content.Context
import com.salesforce.android.smi.core.internal.data.local.AuthorizationDatabase
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dao.AuthorizationTokenDao
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.AuthorizationLastEventIdUpdate
import com.salesforce.android.smi.core.internal.data.mapper.toAuth
import com.salesforce.android.smi.core.internal.data.mapper.toDatabaseAuthorizationToken
import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationDomainDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The constructor is private, so instances come from create and always use Dispatchers.IO.
 */
internal class AuthorizationServiceDao private constructor(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AuthorizationDomainDao {

    companion object {
        fun create(context: Context) = AuthorizationServiceDao(context)
    }

    private val logger: Logger = Logger.getLogger("AuthorizationServiceDao")
    /**
     * The lock covers only the DAO lookup in authDao; the reads and writes made afterwards run
     * outside it.
     */
    private val mutex: Mutex = Mutex()

    // Touches the core database first; a failure there is only logged before the authorization DAO is returned.
    private suspend fun authDao(): AuthorizationTokenDao = mutex.withLock {
        withContext(ioDispatcher) {

            try {
                // The returned list is discarded; only the attempt to reach the core database
                // matters here.
                CoreDatabase.getInstance(context).deploymentDao().getAll()
            } catch (exception: Exception) {
                logger.log(Level.WARNING, "CoreDatabase failure", exception)
            }

            return@withContext AuthorizationDatabase.getInstance(context).authorizationTokenDao()
        }
    }

    override suspend fun save(auth: Auth): Boolean {
        val authorizationDao = this.authDao()
        val databaseAuthorizationToken = toDatabaseAuthorizationToken(auth)
        authorizationDao.save(databaseAuthorizationToken)
        // The result echoes the auth's own flag, not whether the write took effect.
        return auth.isAuthenticated
    }

    override suspend fun read(isAuthenticated: Boolean): Auth? {
        val authorizationDao = this.authDao()
        // Returns null when no token row matches the given authenticated flag.
        return authorizationDao.getAuthorizationToken(isAuthenticated)?.let(::toAuth)
    }

    override suspend fun saveAuth(result: Auth) { save(result) }

    /**
     * The id parameter is the authenticated flag handed to read.
     */
    override suspend fun getAuth(id: Boolean): Auth? = read(id)

    override suspend fun clear() {
        val authorizationDao = this.authDao()
        // Clearing goes through the DAO's deleteUserVerificationToken call.
        authorizationDao.deleteUserVerificationToken()
    }

    override suspend fun updateLastEventId(isAuthenticated: Boolean, lastEventId: String) {
        // A partial entity holding the flag and event id, so the update writes only the last event
        // id.
        val authorizationEventId = AuthorizationLastEventIdUpdate(isAuthenticated, lastEventId)
        val authorizationDao = this.authDao()
        authorizationDao.updateLastEventId(authorizationEventId)
    }
}
