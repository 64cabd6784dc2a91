/*
 * Upgrades the schema from version 4 to 5 by adding isDirty to DatabaseConversationEntry; the true
 * default marks every existing entry dirty.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class CoreDatabase_AutoMigration_4_5_Impl extends Migration {
  public CoreDatabase_AutoMigration_4_5_Impl() {
    super( 4,  5);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `DatabaseConversationEntry` ADD COLUMN `isDirty` INTEGER NOT NULL DEFAULT true");
  }
}
