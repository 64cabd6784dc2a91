/*
 * Keeps one device notification token in the Room-backed core database and converts it to and from
 * network register-device requests. Reads go through cachedToken, which forceRead fills from the
 * database, inserting an empty token when none is stored. save writes only when the device token
 * or device id differs from the stored one, while saveForce always writes and refreshes the cache.
 * Status and capability-version updates write through the dao, then re-read so the cache matches
 * the table, and deleteAll empties both.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import android.content.Context
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.data.install.InstallBuild
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken
import com.salesforce.android.smi.core.internal.data.mapper.toDatabaseNotificationToken
import com.salesforce.android.smi.core.internal.data.mapper.toRegisterDeviceRequest
import com.salesforce.android.smi.network.internal.api.rest.NotificationTokenDomainDao
import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest

/**
 * The default notification token Room Dao
 */
internal class DefaultNotificationTokenDomainDao private constructor(
    private val appContext: Context,
    private val device: Device,
) : NotificationTokenDomainDao {

    /**
     * Last token read or written successfully; null before the first read and after deleteAll.
     */
    private var cachedToken: DatabaseNotificationToken? = null

    /**
     * With force false nothing is written when the stored token already has the same device id and
     * device token, but the new object is still returned.
     */
    suspend fun saveUnregistered(token: String = "", force: Boolean = false): DatabaseNotificationToken {
        val dbToken = DatabaseNotificationToken(device.deviceId, token)

        if (force) {
            saveForce(dbToken)
        } else {
            save(dbToken)
        }

        return dbToken
    }

    /**
     * Returns the push device token, or an empty string for any other request type.
     */
    override suspend fun save(registerDeviceRequest: RegisterDeviceRequest) =
        save(toDatabaseNotificationToken(registerDeviceRequest)).let {
            (registerDeviceRequest as? RegisterDeviceRequest.RegisterPushNotificationsRequest)?.deviceToken.orEmpty()
        }

    override suspend fun updateStatusRegistered(): RegisterDeviceRequest {
        val dao = getDao()
        dao.updateRegistrationStatus(DeviceRegistrationStatus.Registered)
        // Re-reading is needed because the dao update does not touch cachedToken, which would
        // otherwise keep the old status.
        return toRegisterDeviceRequest(forceRead())
    }

    suspend fun updateStatusUnregistered(): RegisterDeviceRequest {
        val dao = getDao()
        dao.updateRegistrationStatus(DeviceRegistrationStatus.Unregistered)
        return toRegisterDeviceRequest(forceRead())
    }

    /**
     * The id is ignored because only one token is stored.
     */
    override suspend fun read(id: String): RegisterDeviceRequest? = readWithCache()?.let(::toRegisterDeviceRequest)

    override suspend fun getById(id: String): RegisterDeviceRequest? = read(id)

    /**
     * Holds exactly one request, because a read without a status filter always yields a token.
     */
    override suspend fun getAll(): List<RegisterDeviceRequest> = listOfNotNull(read(""))

    override suspend fun clear() = deleteAll()

    suspend fun updateCapabilityVersion(): RegisterDeviceRequest {
        val dao = getDao()
        dao.updateCapabilitiesVersion(InstallBuild.capabilitiesVersion)
        return toRegisterDeviceRequest(forceRead())
    }

    override suspend fun deleteAll() { getDao().deleteNotificationToken().also {
        // Clear the cache so that the next read goes to the database
        cachedToken = null
    } }

    /**
     * Filters only on status. A token whose capabilities version is out of date is returned
     * whatever its status.
     */
    override suspend fun getCurrent() = readWithCache(DeviceRegistrationStatus.Unregistered)?.let(::toRegisterDeviceRequest)

    private suspend fun readWithCache(status: DeviceRegistrationStatus? = null): DatabaseNotificationToken? {
        val token = cachedToken ?: forceRead()

        // For example, a stored Registered token with the current version gives null when
        // Unregistered is requested.
        if (status != null && token.capabilitiesVersion == InstallBuild.capabilitiesVersion && token.status != status) {
            // The stored token does not have the requested status
            return null
        }

        return token
    }

    // Reads the stored token and caches it. If there is no stored token, an empty unregistered one is saved.
    private suspend fun forceRead(): DatabaseNotificationToken {
        // Uses saveForce through force = true, since save would call forceRead again and recurse.
        val token = getDao().getNotificationToken() ?: saveUnregistered(force = true)
        cachedToken = token
        return token
    }

    private suspend fun saveForce(dbToken: DatabaseNotificationToken): String {
        val dao = getDao()
        val result = dao.save(dbToken)
        // Throw if the operation was unsuccessful
        if (result == -1L) {
            throw Exception("Unknown error occurred saving FCM token")
        } else {
            // The cache changes only after a successful write.
            cachedToken = dbToken
            return dbToken.deviceToken
        }
    }

    private suspend fun save(dbToken: DatabaseNotificationToken): String {
        // Stored "abc" with the same id and new token "abc" causes no write and returns "abc".
        val currentToken = forceRead()
        return if (currentToken.deviceToken != dbToken.deviceToken || currentToken.deviceId != dbToken.deviceId) {
            saveForce(dbToken)
        } else {
            dbToken.deviceToken
        }
    }

    /**
     * Returns the notification token dao
     */
    private fun getDao() = getDatabase().notificationTokenDao()

    /**
     * The database is looked up on every call rather than held in a field.
     */
    private fun getDatabase() = CoreDatabase.getInstance(appContext)

    /**
     * Instances come from SingletonHolder and are built with the given context and that context's
     * Device.
     */
    companion object : SingletonHolder<DefaultNotificationTokenDomainDao, Context>({ context ->
        DefaultNotificationTokenDomainDao(context, Device.getInstance(context))
    })
}
