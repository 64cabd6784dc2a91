package com.salesforce.android.smi.core.internal.data.local.migration

import androidx.room.DeleteColumn
import androidx.room.RenameTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Migration from version 6 to version 7
 * 1. Rename DatabaseAuthorizationTokens to DatabaseAuthorizationToken
 * 2. Delete the currentEventId column
 */
@RenameTable.Entries(
    RenameTable(fromTableName = "DatabaseAuthorizationTokens", toTableName = "DatabaseAuthorizationToken")
)
/**
 * The column deletion names the table by its version 7 name, the one the rename above produces.
 */
@DeleteColumn.Entries(
    DeleteColumn(tableName = "DatabaseAuthorizationToken", columnName = "currentEventId")
)
class Migration6to7 : AutoMigrationSpec
