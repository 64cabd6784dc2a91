package com.salesforce.android.smi.core.internal.data.local

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Wraps [callback] and logs every call. When the wrapped onCreate, onDowngrade, onOpen or onUpgrade
 * throws and the database version is at least [minDestructiveVersion], onCorruption is called
 * before the exception is rethrown.
 */
internal class DestructiveCallback(
    private val name: String?,
    private val minDestructiveVersion: Int,
    private val callback: SupportSQLiteOpenHelper.Callback
) : SupportSQLiteOpenHelper.Callback(callback.version) {

    private val logger = Logger.getLogger("DestructiveCallback")

    /**
     * Any exception from the wrapped step is always rethrown. onCorruption is only an extra step
     * before the rethrow and never replaces it.
     */
    private fun runWithRecovery(
        db: SupportSQLiteDatabase,
        callback: () -> Unit
    ) {
        try {
            callback()
        } catch (exc: Exception) {
            // This compares the database's current version, not the target version. Below the
            // threshold the failure is only logged.
            if (db.version >= minDestructiveVersion) {
                log(Level.WARNING, "Falling back to onCorruption callback: $exc")
                // This calls the overridden onCorruption, so the wrapped callback also sees it and
                // one more warning is logged.
                onCorruption(db)
            } else {
                log(Level.WARNING, "Throwing exception: $exc")
            }
            throw exc
        }
    }

    private fun log(level: Level, message: String) {
        logger.log(level, "[$name] $message")
    }

    /**
     * Delegate with logging
     */
    override fun onConfigure(db: SupportSQLiteDatabase) {
        log(Level.INFO, "onConfigure")
        callback.onConfigure(db)
    }

    /**
     * Delegate with logging
     */
    override fun onCorruption(db: SupportSQLiteDatabase) {
        log(Level.WARNING, "onCorruption")
        callback.onCorruption(db)
    }

    /**
     * Delegate with logging and recovery
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        // The log call sits inside the block, so a failing log would also go through recovery.
        runWithRecovery(db) {
            log(Level.INFO, "onCreate")
            callback.onCreate(db)
        }
    }

    /**
     * Delegate with logging and recovery
     */
    override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        runWithRecovery(db) {
            log(Level.INFO, "onDowngrade")
            callback.onDowngrade(db, oldVersion, newVersion)
        }
    }

    /**
     * Delegate with logging and recovery
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        runWithRecovery(db) {
            log(Level.INFO, "onOpen")
            callback.onOpen(db)
        }
    }

    /**
     * Delegate with logging and recovery
     */
    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        runWithRecovery(db) {
            log(Level.INFO, "onUpgrade")
            callback.onUpgrade(db, oldVersion, newVersion)
        }
    }

    companion object
}
