/*
 * Stores Auth records keyed by a Boolean id, with suspend calls to save one, look one up, clear
 * them, and update a record's last event ID.
 */
package com.salesforce.android.smi.network.internal.api.authorization

import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.internal.api.PersistenceProvider

internal interface AuthorizationDomainDao : PersistenceProvider<Boolean, Auth> {
    suspend fun saveAuth(result: Auth)

    suspend fun getAuth(id: Boolean): Auth?

    suspend fun clear()

    suspend fun updateLastEventId(id: Boolean, lastEventId: String)
}
