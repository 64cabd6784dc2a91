/*
 * Serves access tokens to AuthorizationInterceptor, which the REST and event-stream clients
 * install. authorize reads the token stored for the current verification mode and keeps it while
 * valid; otherwise it asks api for a renewed or fresh token and saves it. A Mutex makes the read,
 * request and save one step. Every failure from the store, the network or an empty answer comes
 * back as Result.Error rather than being thrown.
 */
package com.salesforce.android.smi.network.internal.api.authorization

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.internal.api.AbstractHttpService
import com.salesforce.android.smi.network.internal.api.rest.interceptors.RetryInterceptor
import com.salesforce.android.smi.network.internal.dto.request.unauthenticated.UnauthenticatedRenewTokenRequest
import com.salesforce.android.smi.network.internal.dto.request.unauthenticated.UnauthenticatedTokenRequest
import java.net.URL
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Hands out the access token: the stored one while it holds, else a new or renewed one from the
 * server, which is stored for the next call. With user verification required, only a token the
 * app stored for the verified user serves.
 */
internal class AuthorizationService private constructor(
    baseUrl: URL,
    private val organizationId: String,
    private val developerName: String,
    private val userVerificationRequired: Boolean,
    private val installInfo: InstallInfo,
    private val authorizationDomainDao: AuthorizationDomainDao,
) : AbstractHttpService() {
    /**
     * Held for the whole of authorize, so a caller queued behind a request reads the token the
     * first one saved, unless it also forces a refresh.
     */
    private val mutex = Mutex()

    /**
     * Token calls get logging and retries but no AuthorizationInterceptor, since they are how a
     * token is obtained in the first place.
     */
    val api: AuthorizationApi = retrofitBuilder
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(createMoshi()))
        .client(clientBuilder.addInterceptor(loggingInterceptor).addInterceptor(RetryInterceptor.create()).build())
        .build()
        .create(AuthorizationApi::class.java)

    /**
     * The current token; [forceRefresh] renews it even before it expires (after a 401).
     */
    suspend fun authorize(forceRefresh: Boolean = false): Result<Auth> = mutex.withLock {
        try {
            // The token stored for the mode in use, or null when none has been saved.
            val current = authorizationDomainDao.read(userVerificationRequired)
            when {
                // Example: a stored, unexpired token with no force returns at once with no network
                // call; an expired one, or forceRefresh after a 401, falls through.
                current != null && !forceRefresh && !current.isExpired -> Result.Success(current)
                // With verification required this service never fetches, so an absent, expired or
                // force-refreshed token ends in this error.
                userVerificationRequired -> Result.Error(IllegalStateException("No token for a verified user"))
                else -> Result.Success(requestToken(current).also { authorizationDomainDao.save(it) })
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /** Keeps the id of the last event seen with the token, for the next stream to resume after. */
    suspend fun updateLastEventId(lastEventId: String) = authorizationDomainDao.updateLastEventId(userVerificationRequired, lastEventId)

    private suspend fun requestToken(current: Auth?): Auth {
        // canRefresh == true is false for a null current, so the first start always takes the
        // fresh-token branch.
        val response = if (current?.canRefresh == true) {
            api.renewUnauthenticatedToken(
                UnauthenticatedRenewTokenRequest(
                    organizationId, developerName, installInfo.capabilitiesVersion, PLATFORM, installInfo.installId(), current.rawJwt
                ),
                developerName, deviceType(), PLATFORM, installInfo.osVersion(), installInfo.buildVersion()
            )
        } else {
            api.getUnauthenticatedToken(
                UnauthenticatedTokenRequest(organizationId, developerName, installInfo.capabilitiesVersion, PLATFORM, installInfo.installId()),
                developerName, deviceType(), PLATFORM, installInfo.osVersion(), installInfo.buildVersion()
            )
        } ?: throw IllegalStateException("Empty token response")
        // A stored lastEventId wins over the server's, so renewing the token doesn't move where
        // the event stream resumes; the answer's id is used only when none is stored.
        return Auth.parseJwt(response.accessToken, null, current?.lastEventId ?: response.lastEventId)
    }

    /**
     * Manufacturer and model joined by one space, for example M and X give "M X", passed with each
     * token call.
     */
    private fun deviceType() = "${installInfo.manufacturer()} ${installInfo.model()}"

    companion object {
        /**
         * Sent both inside the request body and as a separate argument of every token call.
         */
        private const val PLATFORM = "Android"

        fun create(
            baseUrl: URL,
            organizationId: String,
            developerName: String,
            userVerificationRequired: Boolean,
            installInfo: InstallInfo,
            authorizationDomainDao: AuthorizationDomainDao,
        ) = AuthorizationService(baseUrl, organizationId, developerName, userVerificationRequired, installInfo, authorizationDomainDao)
    }
}
