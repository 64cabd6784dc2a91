/*
 * Upgrades the schema from version 3 to 4 by adding isHidden to DatabasePreChatField; through the
 * false default, existing fields read as not hidden.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class CoreDatabase_AutoMigration_3_4_Impl extends Migration {
  public CoreDatabase_AutoMigration_3_4_Impl() {
    super( 3,  4);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `DatabasePreChatField` ADD COLUMN `isHidden` INTEGER NOT NULL DEFAULT false");
  }
}
