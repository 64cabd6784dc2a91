package com.salesforce.android.smi.network.internal.api

/**
 * Keeps values of type [T] under keys of type [K]: save returns the key a value is kept under.
 */
internal interface PersistenceProvider<K, T> {
    suspend fun save(result: T): K

    suspend fun read(id: K): T?
}
