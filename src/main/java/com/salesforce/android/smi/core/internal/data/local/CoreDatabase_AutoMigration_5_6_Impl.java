/*
 * Upgrades the schema from version 5 to 6 by creating DatabaseWebView and its two indexes; no
 * existing table or row is changed.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class CoreDatabase_AutoMigration_5_6_Impl extends Migration {
  public CoreDatabase_AutoMigration_5_6_Impl() {
    super( 5,  6);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // Each web view belongs to one conversation entry through parentEntryId. Deleting the entry
    // deletes its web views, but a change to its entryId is not cascaded.
    database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseWebView` (`id` TEXT NOT NULL, `title`"
            + " TEXT NOT NULL, `url` TEXT NOT NULL, `queryParams` TEXT NOT NULL, `pathParams` TEXT"
            + " NOT NULL, `parentEntryId` TEXT NOT NULL, `formattedUrl` TEXT, PRIMARY KEY(`id`),"
            + " FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON"
            + " UPDATE NO ACTION ON DELETE CASCADE )");
    database.execSQL("CREATE INDEX IF NOT EXISTS"
            + " `index_DatabaseWebView_parentEntryId` ON `DatabaseWebView` (`parentEntryId`)");
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS"
            + " `index_DatabaseWebView_parentEntryId_id` ON `DatabaseWebView`"
            + " (`parentEntryId`, `id`)");
  }
}
