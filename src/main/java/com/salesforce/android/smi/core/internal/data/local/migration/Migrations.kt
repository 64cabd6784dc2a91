/*
 * Defines three hand-written Room migrations and gathers them in the migrations array. Each
 * migrate call opens its own transaction on the database being upgraded. Most steps rebuild a
 * table the same way: create a `_new_` copy, fill it from the old rows, drop the old table, then
 * rename the copy. The 7→8 and 12→13 steps touch only the upgrading database. The 13→14 step
 * instead reads auth rows out of that database and writes them, through a DAO, into the separate
 * AuthorizationDatabase held by this instance, then drops the old table.
 */
package com.salesforce.android.smi.core.internal.data.local.migration

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.core.internal.data.local.AuthorizationDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken
import com.salesforce.android.smi.network.data.domain.auth.Auth
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking

/**
 * Unless a database is passed in, building a Migrations calls
 * AuthorizationDatabase.getOrCreateInstance straight away. Only migration13to14 reads this
 * property.
 */
internal class Migrations(context: Context, private val database: AuthorizationDatabase = AuthorizationDatabase.getOrCreateInstance(context.applicationContext)) {

    /**
     * All three log helpers write at INFO level, failures included. Failures record only the
     * exception message, not the stack trace.
     */
    private fun logFailureDetails(logger: Logger, e: Exception) {
        logger.log(Level.INFO, "Migration failure: ${e.message}")
    }

    private fun logSuccessDetails(logger: Logger) {
        logger.log(Level.INFO, "Migration end successful")
    }

    private fun logTransactionEndDetails(logger: Logger) {
        logger.log(Level.INFO, "Migration transaction end")
    }

    // 7->8 Merge multiple auth db rows into a single row, keeping the most recently issued one
    private val migration7to8 = object : Migration(7, 8) {

        private val tag = "Migration7to8"
        // Each migration has its own logger, named by its tag, so log lines can be told apart by
        // step.
        private val logger = Logger.getLogger(tag)

        // Keeps whichever Auth has the later claims.issuedAt, and ignores a row that lacks either
        // the jwt or the refresh token. For example, if current was issued at 100 and the row at
        // 200, the row wins; if both were issued at 100, current stays, so among equal times the
        // first row read is kept. An exception from parseJwt propagates to migrate's catch.
        private fun mergeAuth(current: Auth?, tmpJwt: String?, tmpRefresh: String?): Auth? {
            return if (tmpJwt != null && tmpRefresh != null) {
                val auth = Auth.parseJwt(tmpJwt, tmpRefresh, canRefresh = false)
                if (current == null || auth.claims.issuedAt > current.claims.issuedAt) {
                    auth
                } else {
                    current
                }
            } else {
                current
            }
        }

        // The new table's primary key is isAuthenticated, so it can hold at most one row for each
        // value of that flag. At most one merged row is written, and it is written with
        // isAuthenticated set to false.
        override fun migrate(db: SupportSQLiteDatabase) {
            db.beginTransaction()

            // The replacement table is created before the try, so the finally block always has a
            // table to rename.
            db.execSQL(
                """CREATE TABLE IF NOT EXISTS `_new_DatabaseAuthorizationToken` 
(`jwt` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `lastEventId` TEXT NOT NULL DEFAULT '0', 
`isAuthenticated` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`isAuthenticated`))"""
            )

            try {
                val cursor = db.query("SELECT jwt, refreshToken FROM DatabaseAuthorizationToken")
                val jwtIndex = cursor.getColumnIndex("jwt")
                val refreshIndex = cursor.getColumnIndex("refreshToken")

                // Find the most recently issued authentication
                var currentAuth: Auth? = null
                cursor.use {
                    while (cursor.moveToNext()) {
                        val tmpJwt: String? = if (cursor.isNull(jwtIndex)) null else cursor.getString(
                            jwtIndex
                        )
                        val tmpRefresh: String? = if (cursor.isNull(refreshIndex)) null else cursor.getString(
                            refreshIndex
                        )
                        // The merged result is carried across iterations, so after the loop
                        // currentAuth is the latest-issued complete token, or null if no row had
                        // both values.
                        currentAuth = mergeAuth(currentAuth, tmpJwt, tmpRefresh)
                    }
                }

                // Insert to new clean singleton row. Else clean state it is not currently logged in
                if (currentAuth != null) {
                    val values = ContentValues()
                    values.put("jwt", currentAuth.rawJwt)
                    values.put("refreshToken", currentAuth.refreshToken)
                    values.put("lastEventId", "0")
                    values.put("isAuthenticated", false)

                    db.insert("_new_DatabaseAuthorizationToken", SQLiteDatabase.CONFLICT_ROLLBACK, values)
                } else {
                    logger.log(Level.INFO, "No existing authorization tokens found")
                }

                logSuccessDetails(logger)
            } catch (e: Exception) {
                logFailureDetails(logger, e)
            } finally {
                // The old table must be dropped before the rename, because the rename target name
                // has to be free. The transaction is marked successful only after both statements
                // have run.
                db.execSQL("DROP TABLE `DatabaseAuthorizationToken`")
                db.execSQL("ALTER TABLE `_new_DatabaseAuthorizationToken` RENAME TO `DatabaseAuthorizationToken`")

                logTransactionEndDetails(logger)
                db.setTransactionSuccessful()
                db.endTransaction()
            }
        }
    }

    // 12->13 Key option items and form option cross refs by parentId
    private val migration12to13 = object : Migration(12, 13) {

        private val tag = "Migration12to13"
        private val logger = Logger.getLogger(tag)

        // Option items change from being keyed by optionId alone to being keyed by (optionId,
        // parentId). The parentId comes from each of three cross-ref tables, so an item linked
        // from several parents becomes one row per parent.
        override fun migrate(db: SupportSQLiteDatabase) {
            db.beginTransaction()
            logger.log(Level.INFO, "Migration transaction begin")

            db.execSQL(
                """CREATE TABLE IF NOT EXISTS `_new_DatabaseOptionItem` (
`optionId` TEXT NOT NULL, 
`title` TEXT, 
`type` TEXT NOT NULL, 
`sortId` INTEGER NOT NULL, 
`optionValue` TEXT DEFAULT NULL, 
`parentId` TEXT NOT NULL, 
PRIMARY KEY(`optionId`,`parentId`)
)"""
            )

            db.execSQL(
                """CREATE TABLE IF NOT EXISTS `_new_DatabaseFormOptionItemCrossRef` (
`parentSectionId` INTEGER NOT NULL, 
`parentId` TEXT NOT NULL, 
PRIMARY KEY(`parentSectionId`,`parentId`),
FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSelectInput`(`parentSectionId`) ON UPDATE CASCADE ON DELETE CASCADE 
)"""
            )

            // This cross-ref table and its parentId index are created empty. Nothing is copied
            // into them.
            db.execSQL(
                """CREATE TABLE IF NOT EXISTS `DatabaseItemWithInteractionsCrossRef` (
`itemId` INTEGER NOT NULL, 
`parentId` TEXT NOT NULL, 
PRIMARY KEY(`itemId`,`parentId`),
FOREIGN KEY(`itemId`) REFERENCES `DatabaseItemWithInteractions`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE 
)"""
            )
            db.execSQL(
                """CREATE INDEX IF NOT EXISTS `index_DatabaseItemWithInteractionsCrossRef_parentId` 
ON `DatabaseItemWithInteractionsCrossRef` (`parentId`)"""
            )

            try {
                // Here parentId is the entryId of DatabaseOptionItemCrossRef. Because each insert
                // is INSERT OR REPLACE, a row from a later statement overwrites an earlier one
                // with the same (optionId, parentId).
                db.execSQL(
                    """INSERT OR REPLACE INTO _new_DatabaseOptionItem (optionId, title, type, sortId, optionValue, parentId)
SELECT DatabaseOptionItem.optionId as optionId, title, type, sortId, optionValue, DatabaseOptionItemCrossRef.entryId as parentId 
FROM DatabaseOptionItem
JOIN DatabaseOptionItemCrossRef ON DatabaseOptionItem.optionId=DatabaseOptionItemCrossRef.optionId"""
                )

                db.execSQL(
                    """INSERT OR REPLACE INTO _new_DatabaseOptionItem (optionId, title, type, sortId, optionValue, parentId)
SELECT DatabaseOptionItem.optionId as optionId, title, type, sortId, optionValue, DatabaseFormOptionItemSelectionCrossRef.id as parentId 
FROM DatabaseOptionItem
JOIN DatabaseFormOptionItemSelectionCrossRef ON DatabaseOptionItem.optionId=DatabaseFormOptionItemSelectionCrossRef.optionId"""
                )

                // The parentId is built from text: 'FormOptionItemCrossRef' followed by
                // parentSectionId. For example, parentSectionId 5 gives "FormOptionItemCrossRef5".
                db.execSQL(
                    """INSERT OR REPLACE INTO _new_DatabaseOptionItem (optionId, title, type, sortId, optionValue, parentId)
SELECT DatabaseOptionItem.optionId as optionId, title, type, sortId, optionValue, 
    'FormOptionItemCrossRef' || CAST(DatabaseFormOptionItemCrossRef.parentSectionId AS VARCHAR(255)) as parentId
FROM DatabaseOptionItem
JOIN DatabaseFormOptionItemCrossRef ON DatabaseOptionItem.optionId=DatabaseFormOptionItemCrossRef.optionId"""
                )

                // This uses the same expression as the previous insert, so each rebuilt form
                // cross-ref row carries the exact parentId string its option items were given.
                db.execSQL(
                    """INSERT OR REPLACE INTO _new_DatabaseFormOptionItemCrossRef (parentSectionId, parentId)
SELECT DatabaseFormOptionItemCrossRef.parentSectionId, 
    'FormOptionItemCrossRef' || CAST(DatabaseFormOptionItemCrossRef.parentSectionId AS VARCHAR(255)) as parentId
FROM DatabaseFormOptionItemCrossRef"""
                )

                // The three source cross-ref tables are only read in this step. Only
                // DatabaseOptionItem and DatabaseFormOptionItemCrossRef are replaced.
                db.execSQL("DROP TABLE `DatabaseOptionItem`")
                db.execSQL("ALTER TABLE `_new_DatabaseOptionItem` RENAME TO `DatabaseOptionItem`")

                db.execSQL("DROP TABLE `DatabaseFormOptionItemCrossRef`")
                db.execSQL("ALTER TABLE `_new_DatabaseFormOptionItemCrossRef` RENAME TO `DatabaseFormOptionItemCrossRef`")
                // The index is created after the rename, so it is attached to the final table
                // name.
                db.execSQL(
                    """CREATE INDEX IF NOT EXISTS `index_DatabaseFormOptionItemCrossRef_parentId` 
ON `DatabaseFormOptionItemCrossRef` (`parentId`)"""
                )

                logSuccessDetails(logger)
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                logFailureDetails(logger, e)
                // Unlike in 7→8, a failure is rethrown, and setTransactionSuccessful is skipped.
                // endTransaction then rolls back every step, including the CREATE statements that
                // ran before the try.
                throw e
            } finally {
                logTransactionEndDetails(logger)
                db.endTransaction()
            }
        }
    }

    private val migration13to14 = object : Migration(13, 14) {

        private val tag = "Migration13to14"
        private val logger = Logger.getLogger(tag)

        // Copies every auth row into the separate AuthorizationDatabase. Each row is saved, read
        // back by its isAuthenticated flag, and compared on isAuthenticated, jwt and refreshToken;
        // lastEventId is not compared.
        override fun migrate(db: SupportSQLiteDatabase) {
            db.beginTransaction()
            logger.log(Level.INFO, "Migration transaction begin")

            try {
                // Query the existing entries
                val cursor = db.query("SELECT jwt, refreshToken, isAuthenticated, lastEventId FROM DatabaseAuthorizationToken")

                val jwtIndex = cursor.getColumnIndex("jwt")
                val refreshTokenIndex = cursor.getColumnIndex("refreshToken")
                val isAuthenticatedIndex = cursor.getColumnIndex("isAuthenticated")
                val lastEventIdIndex = cursor.getColumnIndex("lastEventId")
                val entries = mutableListOf<DatabaseAuthorizationToken>()
                cursor.use {
                    while (cursor.moveToNext()) {
                        entries.add(
                            DatabaseAuthorizationToken(
                                jwt = cursor.getString(jwtIndex),
                                refreshToken = cursor.getString(refreshTokenIndex),
                                lastEventId = cursor.getString(lastEventIdIndex),
                                isAuthenticated = cursor.getInt(isAuthenticatedIndex) == 1
                            )
                        )
                    }
                }

                logger.log(Level.INFO, "Migrate existing auth tokens: ${entries.size}")

                // Write them to the authorization database and verify each one
                entries.forEach { databaseAuthorizationToken ->
                    logger.log(Level.INFO, "Migrate auth entry start")
                    // runBlocking makes the synchronous migrate wait for each DAO save and
                    // read-back before it moves on to the next entry.
                    runBlocking { database.authorizationTokenDao().save(databaseAuthorizationToken) }
                    runBlocking {
                        // Inside this block, db is the token read back, not migrate's database
                        // parameter. If nothing is found, checkNotNull throws
                        // IllegalStateException. error() throws the same type, with the mismatched
                        // field name as its message. Writes already made to the other database are
                        // outside this transaction, so its rollback does not undo them.
                        val db = checkNotNull(database.authorizationTokenDao().getAuthorizationToken(databaseAuthorizationToken.isAuthenticated))
                        if (db.isAuthenticated != databaseAuthorizationToken.isAuthenticated) {
                            error("isAuthenticated")
                        }
                        if (db.jwt != databaseAuthorizationToken.jwt) {
                            error("jwt")
                        }
                        if (db.refreshToken != databaseAuthorizationToken.refreshToken) {
                            error("refreshToken")
                        }
                    }
                    logger.log(Level.INFO, "Migrate auth entry end")
                }

                logSuccessDetails(logger)
                // The old table is dropped only after every entry has been checked. The drop runs
                // inside the transaction, so a later failure restores the table.
                db.execSQL("DROP TABLE `DatabaseAuthorizationToken`")
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                logFailureDetails(logger, e)
                throw e
            } finally {
                logTransactionEndDetails(logger)
                db.endTransaction()
            }
        }
    }

    /**
     * Exposed migrations for DB creation
     */
    val migrations = arrayOf<Migration>(migration7to8, migration12to13, migration13to14)

    /**
     * The companion Factory hands the one-Context constructor reference, which uses the default
     * database, to SingletonHolder.
     */
    companion object Factory : SingletonHolder<Migrations, Context>(::Migrations)
}
