package com.salesforce.android.smi.core.internal.data.local

/**
 * Loads the native SQLCipher library.
 */
internal object LoadSystemLibrary {
    /**
     * This resolves to libsqlcipher.so. It throws UnsatisfiedLinkError if the library is missing.
     */
    fun loadLibrary() = System.loadLibrary("sqlcipher")
}
