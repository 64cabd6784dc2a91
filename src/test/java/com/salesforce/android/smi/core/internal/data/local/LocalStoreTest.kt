package com.salesforce.android.smi.core.internal.data.local

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.AuthorizationLastEventIdUpdate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun clearSingletons() {
        AuthorizationDatabase.clear()
        CoreDatabase.clear()
        EncryptionProvider.clear()
        Device.clear()
    }

    @Test
    fun authorizationTokenAndLastEventId() = runBlocking {
        val dao = AuthorizationDatabase.getOrCreateInstance(context).authorizationTokenDao()
        dao.save(DatabaseAuthorizationToken("jwt-1", "refresh-1", isAuthenticated = true))
        dao.updateLastEventId(AuthorizationLastEventIdUpdate(true, "42"))
        assertEquals(DatabaseAuthorizationToken("jwt-1", "refresh-1", "42", true), dao.getAuthorizationToken(true))
        assertNull(dao.getAuthorizationToken(false))
        dao.deleteUserVerificationToken()
        assertNull(dao.getAuthorizationToken(true))
    }
}
