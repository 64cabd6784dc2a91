package com.salesforce.android.smi.core.internal.data.local.migration

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Migration from version 11 to version 12
 * 1. Delete the DatabaseAuthorizationTokens table
 */
@DeleteTable.Entries(
    DeleteTable(tableName = "DatabaseAuthorizationTokens")
)
/**
 * Room applies this as an auto-migration step, and any rows left in that table are discarded.
 */
class Migration11to12 : AutoMigrationSpec
