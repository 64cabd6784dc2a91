/*
 * Upgrades the schema from version 15 to 16. DatabaseMessage gains an identifier column, a
 * DatabaseStreamingToken table is added, and DatabaseConversationEntry is rebuilt by copy with a
 * unique index on identifier. The views are dropped first and recreated last with the same
 * definitions, so no view refers to DatabaseConversationEntry while that table is dropped and
 * renamed.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class CoreDatabase_AutoMigration_15_16_Impl extends Migration {
  public CoreDatabase_AutoMigration_15_16_Impl() {
    super( 15,  16);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("DROP VIEW DatabaseActiveParticipant");
    database.execSQL("DROP VIEW DatabaseChoicesResponse");
    // SQLite refuses to add a NOT NULL column without a non-null default, so every existing
    // message gets '-1' as its identifier.
    database.execSQL("ALTER TABLE `DatabaseMessage` ADD COLUMN `identifier` TEXT NOT NULL DEFAULT"
            + " '-1'");
    // Tokens are keyed by message identifier plus sequenceNumber, so each message holds one token
    // per sequence position. The cascades remove or rekey tokens along with their conversation
    // entry.
    database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseStreamingToken` (`tokenType` TEXT NOT"
            + " NULL, `sequenceNumber` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL,"
            + " `targetMessageIdentifier` TEXT NOT NULL, `text` TEXT, `valid` INTEGER, `reason`"
            + " TEXT, PRIMARY KEY(`targetMessageIdentifier`, `sequenceNumber`), FOREIGN"
            + " KEY(`targetMessageIdentifier`) REFERENCES `DatabaseConversationEntry`(`identifier`)"
            + " ON UPDATE CASCADE ON DELETE CASCADE )");
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseConversationEntry` (`senderDisplayNa"
            + "me` TEXT NOT NULL, `conversationId` BLOB NOT NULL, `identifier` TEXT NOT NULL,"
            + " `entryType` TEXT NOT NULL, `transcriptedTimestamp` INTEGER, `timestamp` INTEGER NOT"
            + " NULL, `status` INTEGER NOT NULL, `entryId` TEXT NOT NULL, `isDirty` INTEGER NOT NULL"
            + " DEFAULT true, `errorMessage` TEXT, `errorCode` INTEGER, PRIMARY KEY(`entryId`),"
            + " FOREIGN KEY(`conversationId`) REFERENCES `DatabaseConversation`(`identifier`) ON"
            + " UPDATE CASCADE ON DELETE CASCADE )");
    // Copies all eleven columns by name, so the rebuilt table holds the same rows and values as
    // before.
    database.execSQL("INSERT INTO `_new_DatabaseConversationEntry` (`senderDisplayName`"
            + ",`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`st"
            + "atus`,`entryId`,`isDirty`,`errorMessage`,`errorCode`) SELECT"
            + " `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimest"
            + "amp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM"
            + " `DatabaseConversationEntry`");
    database.execSQL("DROP TABLE `DatabaseConversationEntry`");
    database.execSQL("ALTER TABLE `_new_DatabaseConversationEntry` RENAME TO"
            + " `DatabaseConversationEntry`");
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS"
            + " `index_DatabaseConversationEntry_conversationId_transcriptedTimestamp` ON"
            + " `DatabaseConversationEntry` (`conversationId`, `transcriptedTimestamp`)");
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS"
            + " `index_DatabaseConversationEntry_conversationId_identifier` ON"
            + " `DatabaseConversationEntry` (`conversationId`, `identifier`)");
    // This unique index makes identifier a valid parent key for the DatabaseStreamingToken foreign
    // key. Creating it fails if two existing entries share an identifier.
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS"
            + " `index_DatabaseConversationEntry_identifier` ON `DatabaseConversationEntry`"
            + " (`identifier`)");
    // Room's foreign-key check runs over the rebuilt table. It fails the migration if any copied
    // row's conversationId has no matching DatabaseConversation row.
    DBUtil.foreignKeyCheck(database, "DatabaseConversationEntry");
    // Gives the latest ParticipantChanged row for each conversation and subject, kept only when
    // its operation is Add.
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
    // Recreated unchanged; it now reads the table rebuilt above.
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
