/*
 * Exercises the two Room databases the core keeps, the core store and the authorization store,
 * through their getOrCreateInstance singletons on Robolectric's SQLite. The @After hook clears
 * every cached singleton, so each test opens fresh instances rather than one left from an earlier
 * test. The tests cover four areas: a token's save, read and clear cycle; a downgrade to schema 13
 * that must migrate forward with the old token row readable from the authorization database; the
 * delete-and-report path when opening fails; and the passphrases, which
 * ShadowSupportOpenHelperFactory records by database name.
 */
package com.salesforce.android.smi.core.internal.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.altezo.rms.host.ShadowSupportOpenHelperFactory
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.data.local.dao.domain.AuthorizationServiceDao
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment
import com.salesforce.android.smi.core.internal.data.local.migration.Migrations
import com.salesforce.android.smi.core.internal.events.CoreEventFlow
import com.salesforce.android.smi.network.data.domain.auth.Auth
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The two databases as DatabaseSingleton creates them: tokens, migration, failure and keys. */
@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Also called midway through the key test, so the next getOrCreateInstance builds new
     * instances that read the current Settings and files instead of returning cached ones.
     */
    @After
    fun clearSingletons() {
        AuthorizationDatabase.clear()
        CoreDatabase.clear()
        Migrations.clear()
        EncryptionProvider.clear()
        Device.clear()
    }

    @Test
    fun authorizationTokenAndLastEventId() = runBlocking {
        val dao = AuthorizationServiceDao.create(context)
        // The authenticated token is stored under true, so read(false) below finds nothing.
        dao.save(Auth.parseJwt("header.payload.sig", "refresh-1", isAuthenticated = true))
        // Only the last event id changes; the read that follows checks that the jwt and refresh
        // token are untouched.
        dao.updateLastEventId(true, "42")
        val auth = dao.read(true)!!
        assertEquals(listOf("header.payload.sig", "refresh-1", "42"), listOf(auth.rawJwt, auth.refreshToken, auth.lastEventId))
        assertNull(dao.read(false))
        dao.clear()
        assertNull(dao.read(true))
    }

    @Test
    fun olderDatabaseMigratesToCurrentSchema() = runBlocking {
        val conversationId = UUID.randomUUID()
        // Seeds one deployment and one conversation with lastActivityTimestamp 5, then closes the
        // database and keeps its file path so raw SQLite can rewrite the file.
        val path = CoreDatabase.getOrCreateInstance(context).run {
            deploymentDao().save(DatabaseDeployment("Dev", "org"))
            conversationDao().save(DatabaseConversation(conversationId, "Dev", 1L, null, null, 5L, null, null))
            openHelper.writableDatabase.path!!.also { close() }
        }
        // Without this, the getOrCreateInstance after the downgrade would return the closed
        // instance instead of reopening the file and migrating it.
        CoreDatabase.clear()
        // Back to schema 13: the tables and columns added by 14 to 16 go, the token table returns.
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            listOf(
                "DROP TABLE DatabaseStreamingToken", "DROP TABLE DatabaseChoiceListValue", "DROP TABLE DatabaseChoiceListCrossRef",
                "DROP INDEX index_DatabasePreChatField_name_conversationId_choiceListId",
                "ALTER TABLE DatabasePreChatField DROP COLUMN choiceListId", "ALTER TABLE DatabaseMessage DROP COLUMN identifier",
                "CREATE TABLE DatabaseAuthorizationToken (jwt TEXT NOT NULL, refreshToken TEXT NOT NULL, lastEventId TEXT NOT NULL DEFAULT '0', isAuthenticated INTEGER NOT NULL DEFAULT false, PRIMARY KEY(isAuthenticated))",
            ).forEach(db::execSQL)
            // An old-format row (jwt-old, refresh-old, last event id 7, authenticated 1) that must
            // come back equal from the authorization database.
            db.execSQL("INSERT INTO DatabaseAuthorizationToken VALUES (?, ?, ?, ?)", arrayOf<Any>("jwt-old", "refresh-old", "7", 1))
            // With user_version at 13, the next open makes Room run its migrations up to 16, which
            // the next lines check.
            db.version = 13
        }
        val migrated = CoreDatabase.getOrCreateInstance(context)
        assertEquals(16, migrated.openHelper.readableDatabase.version)
        assertEquals(5L, migrated.conversationDao().findByConversationId(conversationId)?.lastActivityTimestamp)
        val token = AuthorizationDatabase.getOrCreateInstance(context).authorizationTokenDao().getAuthorizationToken(true)
        assertEquals(DatabaseAuthorizationToken("jwt-old", "refresh-old", "7", true), token)
    }

    @Test
    fun databaseThatFailsToOpenIsDeletedAndReported() {
        // A directory at the auth database's path makes the open fail.
        val file = context.getDatabasePath("auth-" + Device.getOrCreateInstance(context).databaseName)
        assertTrue(file.mkdirs())
        assertThrows(Exception::class.java) { AuthorizationDatabase.getOrCreateInstance(context) }
        assertFalse(file.exists())
        // single() also asserts that the failure was reported exactly once.
        val event = CoreEventFlow.getOrCreateInstance(Unit).events.replayCache.single() as CoreEvent.Error
        assertEquals("[auth] Failed to create database", event.message)
        // With the failed file removed, a second open succeeds.
        AuthorizationDatabase.getOrCreateInstance(context).openHelper.writableDatabase
    }

    @Test
    fun keyIsDerivedFromDatabaseNameAndDevice() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-a")
        val name = Device.getOrCreateInstance(context).databaseName
        CoreDatabase.getOrCreateInstance(context)
        AuthorizationDatabase.getOrCreateInstance(context)
        val coreKey = ShadowSupportOpenHelperFactory.passphrases.getValue(name)
        // The core passphrase is the hex HMAC of the database name, keyed by the device id.
        assertEquals(hmacHex(name, "device-a"), String(coreKey))
        // The auth database, named "auth-" plus the same name, gets a different passphrase.
        assertNotEquals(String(coreKey), String(ShadowSupportOpenHelperFactory.passphrases.getValue("auth-$name")))
        // The name read earlier is reused after the reset, so the only input that changes is the
        // device id.
        clearSingletons()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-b")
        CoreDatabase.getOrCreateInstance(context)
        assertEquals(hmacHex(name, "device-b"), String(ShadowSupportOpenHelperFactory.passphrases.getValue(name)))
    }

    /**
     * HMAC-SHA256 over the name's bytes with the device id as key; each of the 32 bytes becomes
     * two lowercase hex digits, 64 characters in all.
     */
    private fun hmacHex(name: String, key: String): String =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA256")) }
            .doFinal(name.toByteArray()).joinToString("") { "%02x".format(it) }
}
