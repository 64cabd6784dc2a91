/*
 * Upgrades the schema from version 1 to 2 by adding error columns to DatabaseConversationEntry and
 * failure and wait-time columns to DatabaseRoutingResult, with one ALTER TABLE each.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class CoreDatabase_AutoMigration_1_2_Impl extends Migration {
  public CoreDatabase_AutoMigration_1_2_Impl() {
    super( 1,  2);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `DatabaseConversationEntry` ADD COLUMN `errorMessage` TEXT DEFAULT NULL");
    database.execSQL("ALTER TABLE `DatabaseConversationEntry` ADD COLUMN `errorCode` INTEGER DEFAULT NULL");
    // failureReason is NOT NULL, so it needs a non-null default and existing rows get the empty
    // string. The other added columns start as NULL.
    database.execSQL("ALTER TABLE `DatabaseRoutingResult` ADD COLUMN `failureReason` TEXT NOT NULL DEFAULT ''");
    database.execSQL("ALTER TABLE `DatabaseRoutingResult` ADD COLUMN `isEWTRequested` INTEGER DEFAULT NULL");
    database.execSQL("ALTER TABLE `DatabaseRoutingResult` ADD COLUMN `estimatedWaitTimeInSeconds` INTEGER DEFAULT NULL");
  }
}
