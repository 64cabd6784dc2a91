package com.altezo.rms.host

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The host's part (tests and the start only): SQLCipher's native library exists only for Android,
 * so its factory hands back the framework helper and Room runs on Robolectric's SQLite. The
 * passphrase each database was given is kept by name for tests to read.
 */
@Implements(SupportOpenHelperFactory::class)
class ShadowSupportOpenHelperFactory {
    @RealObject
    private lateinit var factory: SupportOpenHelperFactory

    @Implementation
    fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        passphrases[configuration.name] = SupportOpenHelperFactory::class.java.getDeclaredField("password")
            .apply { isAccessible = true }.get(factory) as ByteArray
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    companion object {
        val passphrases = mutableMapOf<String?, ByteArray>()
    }
}
