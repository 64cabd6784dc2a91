/*
 * Deletes one entry–participant cross-reference row inside a transaction and returns how many rows
 * the DELETE removed. It reaches the DAO's database and deletion adapter through the DAO's static
 * accessors, so entity and dao must be set before call() runs.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef;

import java.util.concurrent.Callable;

class ConversationEntryParticipantCrossRefDao_Impl$6 implements Callable<Integer> {
          DatabaseConversationEntryParticipantCrossRef entity;
          ConversationEntryParticipantCrossRefDao_Impl dao;

          @Override
          public Integer call() {
            ConversationEntryParticipantCrossRefDao_Impl.getDb(dao).beginTransaction();
            try {
              final Integer _result = ConversationEntryParticipantCrossRefDao_Impl.getDeletionAdapter(dao).handle(entity);
              // Skipped when handle throws, so endTransaction then rolls the delete back.
              ConversationEntryParticipantCrossRefDao_Impl.getDb(dao).setTransactionSuccessful();
              return _result;
            } finally {
              ConversationEntryParticipantCrossRefDao_Impl.getDb(dao).endTransaction();
            }
          }
        }
