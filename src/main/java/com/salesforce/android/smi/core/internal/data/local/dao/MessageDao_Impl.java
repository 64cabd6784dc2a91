/*
 * Stores DatabaseMessage rows on a RoomDatabase, with entryId as the key for delete and update.
 * The message type and reason enums are saved as their constant names, and the format type goes
 * through FormatTypeConverter. The constructor prepares insert-or-ignore, delete and update
 * adapters that bind the same seven columns in the same way. insert, insertAll and update run one
 * adapter call per transaction through CoroutinesRoom.execute, and static accessors let the
 * separate delete callable reach the database and the delete adapter.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl extends MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseMessage> __insertionAdapterOfDatabaseMessage;

  private final EntityDeletionOrUpdateAdapter<DatabaseMessage> __deletionAdapterOfDatabaseMessage;

  private final EntityDeletionOrUpdateAdapter<DatabaseMessage> __updateAdapterOfDatabaseMessage;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseMessage = new EntityInsertionAdapter<DatabaseMessage>(__db) {
      @Override
      protected String createQuery() {
        // With OR IGNORE, a message whose key already exists is skipped and its returned id is -1,
        // so the existing row keeps its old text.
        return "INSERT OR IGNORE INTO `DatabaseMessage` (`entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseMessage value) {
        // entryId, messageType, formatType and identifier are bound without null checks. text,
        // inReplyToMessageId and messageReason are checked for null first.
        stmt.bindString(1, value.getEntryId());
        final String _tmp = __ConversationEntryMessageType_enumToString(value.getMessageType());
        stmt.bindString(2, _tmp);
        final String _tmp_1 =
            FormatTypeConverter.INSTANCE.formatTypeName(value.getFormatType());
        stmt.bindString(3, _tmp_1);
        // A null optional value becomes SQL NULL rather than a string, so a message with no text
        // stores NULL in column 4.
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        if (value.getInReplyToMessageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInReplyToMessageId());
        }
        // The null check must come before conversion, because the switch in
        // __MessageReason_enumToString throws NullPointerException on null.
        if (value.getMessageReason() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __MessageReason_enumToString(value.getMessageReason()));
        }
        stmt.bindString(7, value.getIdentifier());
      }
    };
    this.__deletionAdapterOfDatabaseMessage = new EntityDeletionOrUpdateAdapter<DatabaseMessage>(__db) {
      @Override
      protected String createQuery() {
        // Rows are deleted by entryId only, and the other fields of the message are ignored.
        return "DELETE FROM `DatabaseMessage` WHERE `entryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseMessage value) {
        stmt.bindString(1, value.getEntryId());
      }
    };
    this.__updateAdapterOfDatabaseMessage = new EntityDeletionOrUpdateAdapter<DatabaseMessage>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `DatabaseMessage` SET `entryId` = ?,`messageType` = ?,`formatType` = ?,`text` = ?,`inReplyToMessageId` = ?,`messageReason` = ?,`identifier` = ? WHERE `entryId` = ?";
      }

      // These bind calls must mirror the insert binding for columns 1 to 7, or a field would be
      // stored differently by insert and by update.
      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseMessage value) {
        stmt.bindString(1, value.getEntryId());
        final String _tmp = __ConversationEntryMessageType_enumToString(value.getMessageType());
        stmt.bindString(2, _tmp);
        final String _tmp_1 =
            FormatTypeConverter.INSTANCE.formatTypeName(value.getFormatType());
        stmt.bindString(3, _tmp_1);
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        if (value.getInReplyToMessageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInReplyToMessageId());
        }
        if (value.getMessageReason() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __MessageReason_enumToString(value.getMessageReason()));
        }
        stmt.bindString(7, value.getIdentifier());
        // Parameter 8 repeats entryId as the WHERE key. The row is found by the message's own
        // entryId, entryId stays the same, and 0 rows change if no such row exists.
        stmt.bindString(8, value.getEntryId());
      }
    };
  }

  // Accessors for the callables that live in their own class files.
  static RoomDatabase getDatabase(MessageDao_Impl impl) {
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseMessage> getDeletionAdapter(MessageDao_Impl impl) {
    return impl.__deletionAdapterOfDatabaseMessage;
  }

  // Returns the library's shared immutable empty list, which callers cannot add to.
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseMessage> messages,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // The whole list goes in under one transaction. Ids return in input order, with -1 for
          // each message skipped on conflict, and an exception rolls back every row inserted so
          // far.
          List<Long> _result = __insertionAdapterOfDatabaseMessage.insertAndReturnIdsList(messages);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseMessage message, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // Returns the new row id, or -1 when a message with the same key already exists.
          Long _result = __insertionAdapterOfDatabaseMessage.insertAndReturnId(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseMessage message, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          // The count of rows changed, 0 when no row has this entryId. If OR ABORT raises on a
          // constraint it throws before the success mark, so nothing is kept.
          int _result = __updateAdapterOfDatabaseMessage.handle(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Maps each handled message type to its constant name for the messageType column. A constant
  // with no case throws IllegalArgumentException, which makes inserting or updating such a message
  // fail.
  private String __ConversationEntryMessageType_enumToString(
      Message.ConversationEntryMessageType _value) {
    switch (_value) {
      case StaticContentMessage: return "StaticContentMessage";
      case ChoicesMessage: return "ChoicesMessage";
      case ChoicesResponseMessage: return "ChoicesResponseMessage";
      case FormMessage: return "FormMessage";
      case FormResponseMessage: return "FormResponseMessage";
      case StreamingToken: return "StreamingToken";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Gives each handled reason its constant name for the messageReason column. Callers convert only
  // non-null reasons, and any unlisted constant throws IllegalArgumentException.
  private String __MessageReason_enumToString(MessageReason _value) {
    switch (_value) {
      case AutomatedResponse: return "AutomatedResponse";
      case Consent: return "Consent";
      case Unknown: return "Unknown";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
