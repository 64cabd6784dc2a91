/*
 * Reads the stored deployment and saves it through the inherited insert-or-update save.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment

@Dao
internal abstract class DeploymentDao : UpsertBaseDao<DatabaseDeployment>() {

    @Transaction
    @Query(
        // language=RoomSql
        """
            SELECT
                *
            FROM
                Deployment
            LIMIT 1
        """
    )
    /**
     * LIMIT 1 keeps the list to at most one deployment, and the list is empty when none is stored.
     */
    abstract suspend fun getAll(): List<DatabaseDeployment>
}
