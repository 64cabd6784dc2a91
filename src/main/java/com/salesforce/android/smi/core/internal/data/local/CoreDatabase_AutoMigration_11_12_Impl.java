/*
 * Moves the database from schema version 11 to 12. It drops the client menu tables together with
 * their data, adds optionValue to DatabaseOptionItem, and creates the participant menu and
 * carousel tables. The DatabaseActiveParticipant view is dropped before these changes and
 * recreated after them, and a new DatabaseChoicesResponse view is added. After all the SQL has
 * run, the connection is handed to a Migration11to12 instance through onPostMigrate.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.salesforce.android.smi.core.internal.data.local.migration.Migration11to12;

final class CoreDatabase_AutoMigration_11_12_Impl extends Migration {
  /**
   * Created along with the migration object. Its onPostMigrate is the last step of migrate, so it
   * sees the version 12 schema.
   */
  private final AutoMigrationSpec callback = new Migration11to12();

  public CoreDatabase_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("DROP VIEW DatabaseActiveParticipant");
    // The rows in these two tables are not copied anywhere before the drop, so their contents do
    // not survive the migration.
    db.execSQL("DROP TABLE `DatabaseClientMenu`");
    db.execSQL("DROP TABLE `DatabaseClientMenuOptionItemCrossRef`");
    db.execSQL("ALTER TABLE `DatabaseOptionItem` ADD COLUMN `optionValue` TEXT DEFAULT NULL");
    db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseParticipantMenu` (`entryId` TEXT NOT NULL, PRIMARY KEY(`entryId`), FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
    db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCarousel` (`parentEntryId` TEXT NOT NULL, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
    // Items belong to a carousel through parentEntryId. When foreign key enforcement is on,
    // deleting a DatabaseMessage cascades to its DatabaseCarousel and then to these items.
    db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseItemWithInteractions` (`parentEntryId` TEXT NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT, `imageId` TEXT NOT NULL, `itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseCarousel`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseItemWithInteractions_parentEntryId` ON `DatabaseItemWithInteractions` (`parentEntryId`)");
    db.execSQL("CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n       \n"
            + "        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n"
            + "            ON unitId = parentUnitId\n"
            + "            \n"
            + "            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n"
            + "            ON entryId = parentEntryId AND entryType = \"ParticipantChanged\"\n"
            + "\n"
            + "        GROUP BY conversationId, subject\n"
            + "        HAVING operation = \"Add\"\n"
            + "        ORDER BY transcriptedTimestamp ASC");
    // Pairs each chosen option with the entry that chose it and with the entry whose identifier
    // equals that message's inReplyToMessageId. The inner joins drop any message whose
    // inReplyToMessageId is null or matches no entry.
    db.execSQL("CREATE VIEW `DatabaseChoicesResponse` AS SELECT DatabaseOptionItemCrossRef.entryId as entryId, DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM DatabaseOptionItemCrossRef \n"
            + "        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry) ON entryId = parentEntryId\n"
            + "            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM DatabaseMessage) ON parentEntryId = messageEntryId\n"
            + "            \n"
            + "                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM DatabaseConversationEntry) ON inReplyToMessageId = identifier");
    callback.onPostMigrate(db);
  }
}
