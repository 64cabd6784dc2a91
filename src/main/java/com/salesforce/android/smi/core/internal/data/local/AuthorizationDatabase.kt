/*
 * Defines the encrypted Room database that holds only authorization token rows; it exposes their
 * DAO and a helper that empties every table off the main thread.
 */
package com.salesforce.android.smi.core.internal.data.local

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.salesforce.android.smi.core.internal.data.local.dao.AuthorizationTokenDao
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Encrypted database for authorization.
 */
@Database(
    entities = [DatabaseAuthorizationToken::class],
    version = 1,
)
internal abstract class AuthorizationDatabase : RoomDatabase() {
    abstract fun authorizationTokenDao(): AuthorizationTokenDao

    // Clears all data in the database.
    suspend fun clearDatabase() = withContext(Dispatchers.IO) {
        this@AuthorizationDatabase.apply { clearAllTables() }
    }

    /**
     * The "auth" prefix gives this database its own file name and encryption key, separate from
     * CoreDatabase's. It registers no manual migrations, so any version change Room cannot migrate
     * drops and recreates the tables.
     */
    companion object : DatabaseSingleton<AuthorizationDatabase>(
        "auth",
        minDestructiveVersion = 1,
        creator = { context, dbName, supportFactory ->
            Room.databaseBuilder(
                context.applicationContext,
                AuthorizationDatabase::class.java,
                dbName,
            ).openHelperFactory(supportFactory).fallbackToDestructiveMigration().build()
        },
    )
}
