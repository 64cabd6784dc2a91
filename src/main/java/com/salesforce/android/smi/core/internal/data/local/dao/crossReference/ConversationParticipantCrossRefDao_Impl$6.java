/*
 * Deletes one conversation–participant cross-reference row, matched by identifier and subject,
 * inside a transaction and returns the number of rows removed. entity and dao must be set before
 * call(). The database and deletion adapter come from the DAO's static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef;

import java.util.concurrent.Callable;

class ConversationParticipantCrossRefDao_Impl$6 implements Callable<Integer> {
          DatabaseConversationParticipantCrossRef entity;
          ConversationParticipantCrossRefDao_Impl dao;

          @Override
          public Integer call() {
            ConversationParticipantCrossRefDao_Impl.getDb(dao).beginTransaction();
            try {
              final Integer _result = ConversationParticipantCrossRefDao_Impl.getDeletionAdapter(dao).handle(entity);
              // Skipped on a throw, so the delete is rolled back.
              ConversationParticipantCrossRefDao_Impl.getDb(dao).setTransactionSuccessful();
              return _result;
            } finally {
              ConversationParticipantCrossRefDao_Impl.getDb(dao).endTransaction();
            }
          }
        }
