package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

internal interface BaseDao<T> {

    // Conflicting rows are ignored and reported as -1 so that UpsertBaseDao can update them
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(obj: T): Long

    /**
     * Returns one row id per element, in list order, with -1 for each ignored element.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(list: List<@JvmSuppressWildcards T>): List<Long>

    /**
     * ABORT makes a constraint conflict during update throw instead of being skipped.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun update(obj: T): Int
}
