/*
 * Implements the pre-chat field DAO on Room. The constructor builds statements for insert, delete,
 * update and delete-by-conversation, each binding an entity's properties to fixed placeholder
 * positions. The suspend methods run these statements through CoroutinesRoom. Enums are stored as
 * their constant names, booleans as 1 or 0, and the conversation UUID as a byte blob; the reading
 * callables reverse exactly these encodings. Static accessors give the callables declared beside
 * this class access to the private database, adapters and converters. Every write runs inside a
 * transaction that is committed only when the statement completes without throwing.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.prechat.DatabasePreChatField;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreChatFieldDao_Impl extends PreChatFieldDao {
  private final RoomDatabase __db;

  // Inserts with OR IGNORE, so a row that would break a uniqueness constraint is skipped and
  // reported as row id -1 instead of failing.
  private final EntityInsertionAdapter<DatabasePreChatField> __insertionAdapterOfDatabasePreChatField;

  // Deletes by the pair name and conversationId, the same pair the update adapter uses to find its
  // row.
  private final EntityDeletionOrUpdateAdapter<DatabasePreChatField> __deletionAdapterOfDatabasePreChatField;

  private final EntityDeletionOrUpdateAdapter<DatabasePreChatField> __updateAdapterOfDatabasePreChatField;

  // One delete statement, keyed only by conversation, reused across calls through acquire and
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByConversationId;

  public PreChatFieldDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabasePreChatField = new EntityInsertionAdapter<DatabasePreChatField>(__db) {
      @Override
      protected String createQuery() {
        // The eleven placeholders follow the same order as the bind indexes 1 to 11 below;
        // reordering a column means changing both.
        return "INSERT OR IGNORE INTO `DatabasePreChatField` (`name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`choiceListId`,`display`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabasePreChatField value) {
        stmt.bindString(1, value.getName());
        stmt.bindLong(2, value.getOrder());
        final String _tmp;
        // Written as the enum constant name, for example PreChatFieldType.Email as "Email", which
        // is the text the read side maps back.
        _tmp = __PreChatFieldType_enumToString(value.getType());
        stmt.bindString(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getRequired() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getMaxLength());
        stmt.bindString(6, value.getUserInput());
        final String _tmp_2;
        _tmp_2 = __PreChatErrorType_enumToString(value.getErrorType());
        stmt.bindString(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isHidden() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final byte[] _tmp_4;
        // Encoded with UUIDUtil so that reads and the WHERE clauses, which use the same encoding,
        // compare equal bytes.
        _tmp_4 = UUIDUtil.convertUUIDToByte(value.getConversationId());
        stmt.bindBlob(9, _tmp_4);
        // choiceListId is the one optional column; when absent it is bound as SQL NULL rather than
        // as text.
        if (value.getChoiceListId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChoiceListId());
        }
        // Only the display string of the labels is stored; reads rebuild PreChatLabels from this
        // string alone.
        stmt.bindString(11, value.getLabels().getDisplay());
      }
    };
    this.__deletionAdapterOfDatabasePreChatField = new EntityDeletionOrUpdateAdapter<DatabasePreChatField>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DatabasePreChatField` WHERE `name` = ? AND `conversationId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabasePreChatField value) {
        stmt.bindString(1, value.getName());
        final byte[] _tmp;
        _tmp = UUIDUtil.convertUUIDToByte(value.getConversationId());
        stmt.bindBlob(2, _tmp);
      }
    };
    this.__updateAdapterOfDatabasePreChatField = new EntityDeletionOrUpdateAdapter<DatabasePreChatField>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT sets all eleven columns, then finds the row by name and conversationId
        // in placeholders 12 and 13; a constraint conflict aborts the statement.
        return "UPDATE OR ABORT `DatabasePreChatField` SET `name` = ?,`order` = ?,`type` = ?,`required` = ?,`maxLength` = ?,`userInput` = ?,`errorType` = ?,`isHidden` = ?,`conversationId` = ?,`choiceListId` = ?,`display` = ? WHERE `name` = ? AND `conversationId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabasePreChatField value) {
        stmt.bindString(1, value.getName());
        stmt.bindLong(2, value.getOrder());
        final String _tmp;
        _tmp = __PreChatFieldType_enumToString(value.getType());
        stmt.bindString(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getRequired() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getMaxLength());
        stmt.bindString(6, value.getUserInput());
        final String _tmp_2;
        _tmp_2 = __PreChatErrorType_enumToString(value.getErrorType());
        stmt.bindString(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isHidden() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final byte[] _tmp_4;
        _tmp_4 = UUIDUtil.convertUUIDToByte(value.getConversationId());
        stmt.bindBlob(9, _tmp_4);
        if (value.getChoiceListId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChoiceListId());
        }
        stmt.bindString(11, value.getLabels().getDisplay());
        // The key comes from the same object as the new values, so name and conversationId are
        // matched against themselves. The update changes only the other columns of an existing
        // row, and it changes nothing and returns 0 when no row has that name in that
        // conversation.
        stmt.bindString(12, value.getName());
        final byte[] _tmp_5;
        _tmp_5 = UUIDUtil.convertUUIDToByte(value.getConversationId());
        stmt.bindBlob(13, _tmp_5);
      }
    };
    this.__preparedStmtOfDeleteByConversationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every field of one conversation in one statement; the single argument is the
        // encoded conversation UUID.
        final String _query = "DELETE FROM DatabasePreChatField WHERE conversationId = ?";
        return _query;
      }
    };
  }

  // Accessors used by the query callables declared in separate classes.
  static RoomDatabase getDatabase(PreChatFieldDao_Impl impl) {
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabasePreChatField> getDeletionAdapter(PreChatFieldDao_Impl impl) {
    return impl.__deletionAdapterOfDatabasePreChatField;
  }

  static EntityInsertionAdapter<DatabasePreChatField> getInsertionAdapter(PreChatFieldDao_Impl impl) {
    return impl.__insertionAdapterOfDatabasePreChatField;
  }

  static SharedSQLiteStatement getDeleteByConversationIdStatement(PreChatFieldDao_Impl impl) {
    return impl.__preparedStmtOfDeleteByConversationId;
  }

  static EntityDeletionOrUpdateAdapter<DatabasePreChatField> getUpdateAdapter(PreChatFieldDao_Impl impl) {
    return impl.__updateAdapterOfDatabasePreChatField;
  }

  // Static forwarders let code outside this instance reach the private enum converters, which keep
  // the same mapping as the adapters.
  static String errorTypeToString(PreChatFieldDao_Impl impl, PreChatErrorType type) {
    return impl.__PreChatErrorType_enumToString(type);
  }

  static PreChatErrorType stringToErrorType(PreChatFieldDao_Impl impl, String value) {
    return impl.__PreChatErrorType_stringToEnum(value);
  }

  static String fieldTypeToString(PreChatFieldDao_Impl impl, PreChatFieldType type) {
    return impl.__PreChatFieldType_enumToString(type);
  }

  static PreChatFieldType stringToFieldType(PreChatFieldDao_Impl impl, String value) {
    return impl.__PreChatFieldType_stringToEnum(value);
  }

  private String __PreChatErrorType_enumToString(PreChatErrorType _value) {
    // Maps each error type to its constant name, for example MaxLength to "MaxLength"; the default
    // branch catches only a constant missing from this list.
    switch (_value) {
      case EmailFormat: return "EmailFormat";
      case NumberFormat: return "NumberFormat";
      case PhoneFormat: return "PhoneFormat";
      case RequiredField: return "RequiredField";
      case MaxLength: return "MaxLength";
      case RequiresTermsAccepted: return "RequiresTermsAccepted";
      case None: return "None";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private PreChatErrorType __PreChatErrorType_stringToEnum(String _value) {
    // Inverse of the mapping above. The match is exact and case-sensitive, so "maxlength" throws
    // IllegalArgumentException and fails the read of that row.
    switch(_value) {
      case "EmailFormat": return PreChatErrorType.EmailFormat;
      case "NumberFormat": return PreChatErrorType.NumberFormat;
      case "PhoneFormat": return PreChatErrorType.PhoneFormat;
      case "RequiredField": return PreChatErrorType.RequiredField;
      case "MaxLength": return PreChatErrorType.MaxLength;
      case "RequiresTermsAccepted": return PreChatErrorType.RequiresTermsAccepted;
      case "None": return PreChatErrorType.None;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  private String __PreChatFieldType_enumToString(PreChatFieldType _value) {
    switch (_value) {
      case Email: return "Email";
      case Text: return "Text";
      case Number: return "Number";
      case Phone: return "Phone";
      case Checkbox: return "Checkbox";
      case ChoiceList: return "ChoiceList";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private PreChatFieldType __PreChatFieldType_stringToEnum(String _value) {
    // Exact inverse of the field type mapping; stored text outside these six names throws
    // IllegalArgumentException.
    switch(_value) {
      case "Email": return PreChatFieldType.Email;
      case "Text": return PreChatFieldType.Text;
      case "Number": return PreChatFieldType.Number;
      case "Phone": return PreChatFieldType.Phone;
      case "Checkbox": return PreChatFieldType.Checkbox;
      case "ChoiceList": return PreChatFieldType.ChoiceList;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No custom type converters are needed because every conversion is written out in this class.
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabasePreChatField> field,
      final Continuation<? super List<Long>> p1) {
    // The true flag asks Room to run the callable in a transaction context; the Object return
    // follows the Kotlin suspend convention, with p1 as the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one row id per input field in list order, with -1 for each field the OR IGNORE
          // insert skipped.
          List<Long> _result = __insertionAdapterOfDatabasePreChatField.insertAndReturnIdsList(field);
          // Marking success before endTransaction commits the batch; if insertion throws,
          // endTransaction runs without it and the whole batch rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object update(final DatabasePreChatField field, final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, 0 when no row matched the field's name and
          // conversationId.
          int _total = __updateAdapterOfDatabasePreChatField.handle(field);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object insert(final DatabasePreChatField field, final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Row id of the new row, or -1 when OR IGNORE skipped it because of a conflict.
          long _result = __insertionAdapterOfDatabasePreChatField.insertAndReturnId(field);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Reads every field of one conversation through the query callable declared beside this class.
  @Override
  public Object getByConversationId(final UUID conversationId,
      final Continuation<? super List<DatabasePreChatField>> p1) {
    // Pooled query with one argument slot; the callable's finally block hands it back through
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DatabasePreChatField WHERE conversationId = ?", 1);
    // Bound with the same UUID encoding the insert uses, so the blob comparison matches rows
    // written for this conversation.
    _statement.bindBlob(1, UUIDUtil.convertUUIDToByte(conversationId));
    // Both fields have to be set before execution, because the callable reads them when it runs.
    final PreChatFieldDao_Impl$11 _callable = new PreChatFieldDao_Impl$11();
    _callable.query = _statement;
    _callable.daoImpl = this;
    // false marks a read outside a transaction; the cancellation signal lets the running query be
    // cancelled along with the coroutine.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), _callable, p1);
  }

  @Override
  public Object deleteByConversationId(final UUID conversationId, final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts and released in
        // the outer finally, so it goes back for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversationId.acquire();
        int _argIndex = 1;
        final byte[] _tmp;
        _tmp = UUIDUtil.convertUUIDToByte(conversationId);
        _stmt.bindBlob(_argIndex, _tmp);
        try {
          __db.beginTransaction();
          try {
            // Number of rows deleted, 0 when the conversation has no stored fields.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByConversationId.release(_stmt);
        }
      }
    }, p1);
  }
}
