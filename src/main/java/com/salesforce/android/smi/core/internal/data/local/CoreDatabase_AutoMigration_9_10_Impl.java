/*
 * Upgrades the database from schema 9 to 10 by adding three timestamp columns to
 * DatabaseConversation. It drops the active-participant view first and recreates it at the end
 * with the same definition, so the view's results are unchanged.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class CoreDatabase_AutoMigration_9_10_Impl extends Migration {
  public CoreDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // CREATE VIEW below has no IF NOT EXISTS, so the existing view must be dropped first or the
    // recreate would fail.
    db.execSQL("DROP VIEW DatabaseActiveParticipant");
    db.execSQL("ALTER TABLE `DatabaseConversation` ADD COLUMN `createdAt` INTEGER DEFAULT NULL");
    // The NOT NULL column needs a default for existing rows, so every existing conversation starts
    // with 0; the other two new columns are nullable and stay NULL.
    db.execSQL("ALTER TABLE `DatabaseConversation` ADD COLUMN `lastActivityTimestamp` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `DatabaseConversation` ADD COLUMN `preChatSubmissionTimestamp` INTEGER DEFAULT NULL");
    // The view text matches the version-9 definition exactly, so the latest-change rule it applies
    // stays the same.
    db.execSQL("CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n       \n        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n            ON unitId = parentUnitId\n            \n            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n            ON entryId = parentEntryId AND entryType = \"ParticipantChanged\"\n\n        GROUP BY conversationId, subject\n        HAVING operation = \"Add\"\n        ORDER BY transcriptedTimestamp ASC");
  }
}
