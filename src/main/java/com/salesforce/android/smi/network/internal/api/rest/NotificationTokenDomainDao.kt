package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.internal.api.PersistenceProvider
import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest

/**
 * Device registration requests are stored under a String id.
 */
internal interface NotificationTokenDomainDao : PersistenceProvider<String, RegisterDeviceRequest> {
    /**
     * Both deleteAll and clear are part of this contract.
     */
    suspend fun deleteAll()
    suspend fun getAll(): List<RegisterDeviceRequest>
    suspend fun getById(id: String): RegisterDeviceRequest?
    suspend fun getCurrent(): RegisterDeviceRequest?
    suspend fun clear()
    /** Marks the stored token as taken by the server, so that getCurrent no longer offers it. */
    suspend fun updateStatusRegistered(): RegisterDeviceRequest
}
