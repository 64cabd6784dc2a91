/*
 * Builds SQLCipher-backed open helpers from a password and can swap the Room configuration's
 * callback for a DestructiveCallback. create logs the request and then passes either the original
 * configuration or a rebuilt one to the SQLCipher factory. The rebuilt configuration keeps the
 * context, name, no-backup and data-loss settings.
 */
package com.salesforce.android.smi.core.internal.data.local

import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.logging.Level
import java.util.logging.Logger
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

internal class FallbackSupportOpenHelperFactory(
    password: ByteArray,
    private val minDestructiveVersion: Int
) : SupportOpenHelperFactory(password) {

    private val logger = Logger.getLogger("FallbackSupportOpenHelperFactory")

    private fun withDestructiveCallback(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .noBackupDirectory(configuration.useNoBackupDirectory)
            .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery)
            .callback(DestructiveCallback(configuration.name, minDestructiveVersion, configuration.callback))
            .build()

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {

        logger.log(Level.INFO, "create ${configuration.name}, destructive: $minDestructiveVersion")

        // A value of -1 turns the wrapping off. With 3, a failing onUpgrade on a database whose
        // version is 3 or more reaches onCorruption before the error is rethrown.
        val modifiedConfig = if (minDestructiveVersion != -1) {
            withDestructiveCallback(configuration)
        } else {
            configuration
        }

        return super.create(modifiedConfig)
    }

    companion object
}
