package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Transaction

/**
 * Upsert is built as an IGNORE insert followed by an update, wrapped in one transaction.
 */
internal abstract class UpsertBaseDao<T> : BaseDao<T> {

    /**
     * Upsert an object into a table.
     * Returns the rowId of the inserted row, or 0 if an existing row was updated
     */
    @Transaction
    suspend fun save(obj: T) : Long =
        resolveRowId(
            obj = obj,
            returnValue = insert(obj)
        )

    @Transaction
    suspend fun saveAll(list: List<T>) : List<Long> {
        // Ignored elements come back as -1 at their own index, so positions match the input list.
        val rowIds = insertAll(list)
        val result = rowIds.toMutableList()
        rowIds.forEachIndexed { index, value ->
            val objectList = list[index]
            result[index] = resolveRowId(objectList, value)
        }
        return result
    }

    /**
     * Helper for Upsert operation: updates the object when its insert was ignored (-1)
     * Returns the rowId of the inserted row, or 0 if an existing row was updated
     */
    private suspend fun resolveRowId(obj: T, returnValue: Long): Long {
        return if (returnValue == -1L) {
            update(obj)
            // update reports a row count, not a rowId, so 0 marks an updated row.
            0
        } else {
            returnValue
        }
    }
}
