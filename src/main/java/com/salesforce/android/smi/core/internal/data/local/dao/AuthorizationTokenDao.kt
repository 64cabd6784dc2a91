/*
 * Stores authorization tokens; the inherited save inserts a token and, when the insert is ignored
 * as a conflict, updates the existing row and returns 0.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.AuthorizationLastEventIdUpdate

/**
 * One row per authentication state: the read and the updates match rows by isAuthenticated.
 */
@Dao
internal abstract class AuthorizationTokenDao : UpsertBaseDao<DatabaseAuthorizationToken>() {

    /**
     * Returns null when no token is stored for that flag.
     */
    @Query("SELECT * FROM DatabaseAuthorizationToken WHERE isAuthenticated=:isAuthenticated LIMIT 1")
    abstract suspend fun getAuthorizationToken(isAuthenticated: Boolean): DatabaseAuthorizationToken?

    @Query("DELETE FROM DatabaseAuthorizationToken WHERE isAuthenticated=1")
    abstract suspend fun deleteUserVerificationToken()

    /**
     * Writes only the update object's columns to the row matching its primary key; returns the
     * number of rows changed, 0 if none matched.
     */
    @Update(entity = DatabaseAuthorizationToken::class)
    abstract suspend fun updateLastEventId(update: AuthorizationLastEventIdUpdate): Int
}
