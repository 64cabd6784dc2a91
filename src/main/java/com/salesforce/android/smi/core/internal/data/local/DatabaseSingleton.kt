/*
 * Builds an SQLCipher-encrypted Room database through a creator supplied by each subclass's
 * companion, as a SingletonHolder keyed by Context. Creation first loads the native library, then
 * names the file from the device and an optional prefix. It derives the passphrase as an HMAC of
 * that name with the device's encryption target, calls the creator, and reads readableDatabase so
 * that a bad key or file fails at once. If anything after the library load fails, the database
 * file is deleted and the error rethrown. The outer catch then logs it as severe, publishes a
 * CoreEvent.Error and rethrows again.
 */
package com.salesforce.android.smi.core.internal.data.local

import android.content.Context
import androidx.room.RoomDatabase
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.events.CoreEventFlow
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Convenience class for creating an encrypted Room database
 *
 * @param creator the creator implementation
 */
internal abstract class DatabaseSingleton<T : RoomDatabase>(
    private val namePrefix: String?,
    creator: (context: Context, databaseName: String, supportFactory: SupportOpenHelperFactory) -> T,
    private val minDestructiveVersion: Int,
) : SingletonHolder<T, Context>(
    creator = { context ->
        try {
            LoadSystemLibrary.loadLibrary()
            // A failure in the library load never reaches this inner try, so it skips deletion and
            // goes straight to reporting.
            try {
                creator(
                    context,
                    getDatabaseName(context, namePrefix),
                    createOpenHelperFactory(context, namePrefix, minDestructiveVersion),
                ).also { database ->
                    // Touches the open helper so that failures surface here.
                    database.openHelper.readableDatabase
                }
            } catch (e: Exception) {
                // deleteCorruptedDatabase catches its own errors, so the exception rethrown is
                // always the original one, and a later build starts from a fresh file.
                deleteCorruptedDatabase(context, namePrefix)
                throw e
            }
        } catch (e: Exception) {
            val error = CoreEvent.Error("Failed to create database", e)
            logAndReport(
                namePrefix,
                Level.SEVERE,
                error.message,
                error.exception,
            )
            // After the report is logged and published, rethrowing leaves the caller to deal with
            // the failure.
            throw e
        }
    },
) {
    private companion object {
        private val logger = Logger.getLogger(DatabaseSingleton::class.java.simpleName)

        private fun createOpenHelperFactory(
            context: Context,
            namePrefix: String?,
            minDestructiveVersion: Int,
        ): SupportOpenHelperFactory =
            // Creates the factory with a passphrase derived from the database name and device
            FallbackSupportOpenHelperFactory(
                password = getEncryptionKey(
                    context,
                    getDatabaseName(context, namePrefix),
                    getDevice(context).encryptionTarget,
                ),
                minDestructiveVersion = minDestructiveVersion,
            )

        private fun deleteCorruptedDatabase(
            context: Context,
            namePrefix: String?,
        ) {
            try {
                val deleteDatabaseFilePath = getDatabaseName(context, namePrefix)
                logAndReport(
                    namePrefix,
                    Level.WARNING,
                    message = "Attempting to remove corrupted database file: $deleteDatabaseFilePath",
                )

                val result = context.deleteDatabase(
                    deleteDatabaseFilePath,
                )
                logAndReport(
                    namePrefix,
                    level = if (result) Level.INFO else Level.WARNING,
                    message = "Database file deleted: $result",
                )
            } catch (ex: Exception) {
                logAndReport(
                    namePrefix,
                    Level.WARNING,
                    message = "Error while deleting corrupted database file",
                    exception = ex,
                )
            }
        }

        /**
         * Example: with a device database name of d1, the "auth" prefix yields auth-d1 and a null
         * prefix yields d1, so each database gets its own file and, because the name feeds the
         * key, its own passphrase.
         */
        private fun getDatabaseName(
            context: Context,
            namePrefix: String?,
        ) = getDevice(context).let { device ->
            if (namePrefix == null) {
                device.databaseName
            } else {
                namePrefix + "-" + device.databaseName
            }
        }

        /**
         * The passphrase is recomputed on each build from the name and the device target. If
         * either input changes, an existing file can no longer be opened, and the readableDatabase
         * check then leads to that file being deleted.
         */
        private fun getEncryptionKey(
            context: Context,
            databaseName: String,
            target: String,
        ): ByteArray =
            EncryptionProvider
                .getOrCreateInstance(context.applicationContext)
                .hmac(databaseName, target)
                .toByteArray()

        /**
         * Only calls that pass an exception publish a CoreEvent.Error; the deletion warnings and
         * info messages are only logged. The tag is the prefix, or Core when the prefix is null.
         */
        private fun logAndReport(
            namePrefix: String?,
            level: Level,
            message: String,
            exception: Exception? = null,
        ) {
            // Reports to console immediately
            logger.log(level, "[${namePrefix ?: "Core"}] $message", exception)
            // Publishes the error as a core event
            exception?.also { CoreEventFlow.getOrCreateInstance(Unit).publish(CoreEvent.Error("[${namePrefix ?: "Core"}] $message", it)) }
        }

        private fun getDevice(context: Context): Device = Device.getOrCreateInstance(context.applicationContext)
    }
}
