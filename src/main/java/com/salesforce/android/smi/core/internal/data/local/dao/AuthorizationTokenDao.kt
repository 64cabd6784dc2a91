package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.AuthorizationLastEventIdUpdate

/**
 * Treated as one row: the read takes the first row and updateAuthenticated has no WHERE, so it
 * changes every row.
 */
@Dao
internal abstract class AuthorizationTokenDao : UpsertBaseDao<DatabaseAuthorizationToken>() {

    @Transaction
    @Query("SELECT * FROM Authorization LIMIT 1")
    abstract suspend fun getAuthorizationToken(): DatabaseAuthorizationToken?

    @Query("UPDATE Authorization SET is_authenticated = :isAuthenticated")
    abstract suspend fun updateAuthenticated(isAuthenticated: Boolean)

    /**
     * Partial update: Room finds the row by the primary key in the update object and leaves other
     * columns unchanged.
     */
    @Update(entity = DatabaseAuthorizationToken::class)
    abstract suspend fun updateLastEventId(update: AuthorizationLastEventIdUpdate)
}
