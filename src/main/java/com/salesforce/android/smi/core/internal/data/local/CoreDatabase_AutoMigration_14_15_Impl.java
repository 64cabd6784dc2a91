/*
 * Upgrades the local SQLite schema from version 14 to 15 through a Room Migration: it adds two
 * choice-list tables and rebuilds DatabasePreChatField with a nullable choiceListId. Both views
 * are dropped first and recreated last with unchanged text. The new tables chain by cascading
 * foreign keys, from value to cross-reference to pre-chat field, so deleting or rekeying a field
 * carries down through both.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class CoreDatabase_AutoMigration_14_15_Impl extends Migration {
  public CoreDatabase_AutoMigration_14_15_Impl() {
    // Room picks this step by the pair (14, 15) when it opens a version-14 database for a
    // version-15 schema.
    super( 14,  15);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("DROP VIEW DatabaseActiveParticipant");
    database.execSQL("DROP VIEW DatabaseChoicesResponse");
    // This table names DatabaseChoiceListCrossRef before that table exists. SQLite resolves
    // foreign-key targets only when rows are written, so this order is accepted.
    database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseChoiceListValue` (`order`"
            + " INTEGER NOT NULL, `choiceListValueName` TEXT NOT NULL, `choiceListValueId` TEXT"
            + " NOT NULL, `isDefaultValue` INTEGER NOT NULL, `label` TEXT NOT NULL,"
            + " `choiceListId` TEXT NOT NULL, `conversationId` BLOB NOT NULL,"
            + " PRIMARY KEY(`conversationId`, `choiceListValueId`), FOREIGN KEY(`choiceListId`,"
            + " `conversationId`) REFERENCES `DatabaseChoiceListCrossRef`(`choiceListId`,"
            + " `conversationId`) ON UPDATE CASCADE ON DELETE CASCADE )");
    database.execSQL("CREATE INDEX IF NOT EXISTS"
            + " `index_DatabaseChoiceListValue_choiceListId_conversationId` ON"
            + " `DatabaseChoiceListValue` (`choiceListId`, `conversationId`)");
    // Its foreign key targets (name, conversationId, choiceListId) on DatabasePreChatField. That
    // column set is only a valid parent key once the unique index created below exists.
    database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseChoiceListCrossRef` (`name` TEXT NOT"
            + " NULL, `choiceListId` TEXT NOT NULL, `conversationId` BLOB NOT NULL, PRIMARY"
            + " KEY(`choiceListId`, `conversationId`), FOREIGN KEY(`name`, `conversationId`,"
            + " `choiceListId`) REFERENCES `DatabasePreChatField`(`name`, `conversationId`,"
            + " `choiceListId`) ON UPDATE CASCADE ON DELETE CASCADE )");
    database.execSQL("CREATE INDEX IF NOT EXISTS"
            + " `index_DatabaseChoiceListCrossRef_conversationId` ON"
            + " `DatabaseChoiceListCrossRef` (`conversationId`)");
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS"
            + " `index_DatabaseChoiceListCrossRef_name_conversationId_choiceListId` ON"
            + " `DatabaseChoiceListCrossRef` (`name`, `conversationId`, `choiceListId`)");
    // The table is rebuilt by copy: create the new layout, copy the rows, drop the old table, then
    // rename. choiceListId is absent from the INSERT, so every migrated field gets NULL there.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabasePreChatField` (`name` TEXT NOT"
            + " NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, `required` INTEGER NOT NULL,"
            + " `maxLength` INTEGER NOT NULL, `userInput` TEXT NOT NULL, `errorType` TEXT NOT"
            + " NULL, `isHidden` INTEGER NOT NULL DEFAULT false, `conversationId` BLOB NOT NULL,"
            + " `choiceListId` TEXT, `display` TEXT NOT NULL, PRIMARY KEY(`name`,"
            + " `conversationId`))");
    database.execSQL("INSERT INTO `_new_DatabasePreChatField` (`name`,`order`,`type`,`r"
            + "equired`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`display"
            + "`) SELECT `name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`is"
            + "Hidden`,`conversationId`,`display` FROM `DatabasePreChatField`");
    database.execSQL("DROP TABLE `DatabasePreChatField`");
    database.execSQL("ALTER TABLE `_new_DatabasePreChatField` RENAME TO `DatabasePreChatField`");
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabasePreChatField_conversationId` ON"
            + " `DatabasePreChatField` (`conversationId`)");
    // SQLite treats NULLs as distinct in a unique index, so migrated rows with a NULL choiceListId
    // never collide here.
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS"
            + " `index_DatabasePreChatField_name_conversationId_choiceListId` ON"
            + " `DatabasePreChatField` (`name`, `conversationId`, `choiceListId`)");
    // With MAX as the sole aggregate, SQLite takes the bare columns from the latest
    // ParticipantChanged row of each (conversationId, subject) group. HAVING keeps the group only
    // if that row is an Add. Example: an Add at 10 and a Remove at 20 yield the Remove row, so the
    // subject is left out.
    database.execSQL("CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject,"
            + " operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM"
            + " DatabaseEntriesParticipantCrossRef\n"
            + "       \n"
            + "        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM"
            + " DatabaseEntries)\n"
            + "            ON unitId = parentUnitId\n"
            + "            \n"
            + "            INNER JOIN(SELECT conversationId, entryId as parentEntryId,"
            + " transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n"
            + "            ON entryId = parentEntryId AND entryType = 'ParticipantChanged'\n"
            + "\n"
            + "        GROUP BY conversationId, subject\n"
            + "        HAVING operation = 'Add'\n"
            + "        ORDER BY transcriptedTimestamp ASC");
    // Links each selected option to the entry it answers by matching the reply message's
    // inReplyToMessageId against a conversation entry's identifier.
    database.execSQL("CREATE VIEW `DatabaseChoicesResponse` AS SELECT"
            + " DatabaseOptionItemCrossRef.entryId as entryId,"
            + " DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM"
            + " DatabaseOptionItemCrossRef \n"
            + "        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry)"
            + " ON entryId = parentEntryId\n"
            + "            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM"
            + " DatabaseMessage) ON parentEntryId = messageEntryId\n"
            + "            \n"
            + "                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM"
            + " DatabaseConversationEntry) ON inReplyToMessageId = identifier");
  }
}
