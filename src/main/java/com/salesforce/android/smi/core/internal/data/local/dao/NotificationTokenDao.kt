/*
 * Keeps the notification token: reads take the first row, while deletes and updates act on every
 * row of the table.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken

@Dao
internal abstract class NotificationTokenDao : UpsertBaseDao<DatabaseNotificationToken>() {

    /**
     * Null when the table is empty.
     */
    @Transaction
    @Query("SELECT * FROM NotificationToken LIMIT 1")
    abstract suspend fun getNotificationToken(): DatabaseNotificationToken?

    @Query("DELETE FROM NotificationToken")
    abstract suspend fun deleteNotificationToken(): Int

    /**
     * No WHERE clause, so every row is updated; returns the count, 0 when the table is empty.
     */
    @Query("UPDATE NotificationToken SET registrationStatus = :status")
    abstract suspend fun updateRegistrationStatus(
        status: DeviceRegistrationStatus,
    ): Int

    /**
     * Same table-wide update; a null capabilitiesVersion clears the stored one.
     */
    @Query("UPDATE NotificationToken SET capabilitiesVersion = :capabilitiesVersion")
    abstract suspend fun updateCapabilitiesVersion(
        capabilitiesVersion: String?,
    ): Int
}
