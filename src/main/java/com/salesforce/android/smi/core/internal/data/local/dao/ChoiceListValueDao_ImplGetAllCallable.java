/*
 * Runs a caller-supplied query against the choice list value table and turns every result row into
 * a DatabaseChoiceListValue, returning them in cursor order. The query and dao fields must be set
 * before call. The query is released once the cursor is closed, so one instance serves one call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.prechat.choicelist.DatabaseChoiceListValue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

class ChoiceListValueDao_ImplGetAllCallable implements Callable<List<DatabaseChoiceListValue>> {
  /**
   * Pooled query built by the caller; it is released in the finally block, so it must not be
   * reused after call.
   */
  RoomSQLiteQuery query;

  ChoiceListValueDao_Impl dao;

  @Override
  public List<DatabaseChoiceListValue> call() {
    // No cancellation signal is passed, so this read cannot be interrupted once started.
    final Cursor _cursor = DBUtil.query(ChoiceListValueDao_Impl.getDb(dao), query, false, null);
    try {
      // Columns are found by name, so the query may list them in any order but must return all
      // seven, or getColumnIndexOrThrow throws.
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfChoiceListValueName = CursorUtil.getColumnIndexOrThrow(_cursor, "choiceListValueName");
      final int _cursorIndexOfChoiceListValueId = CursorUtil.getColumnIndexOrThrow(_cursor, "choiceListValueId");
      final int _cursorIndexOfIsDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultValue");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfChoiceListId = CursorUtil.getColumnIndexOrThrow(_cursor, "choiceListId");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      // Presized to the row count; with no rows the result is an empty list, never null.
      final List<DatabaseChoiceListValue> _result = new ArrayList<DatabaseChoiceListValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseChoiceListValue _item;
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final String _tmpChoiceListValueName;
        _tmpChoiceListValueName = _cursor.getString(_cursorIndexOfChoiceListValueName);
        final String _tmpChoiceListValueId;
        _tmpChoiceListValueId = _cursor.getString(_cursorIndexOfChoiceListValueId);
        final boolean _tmpIsDefaultValue;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultValue);
        // A stored 1 becomes true and 0 becomes false; any other nonzero value also reads as true.
        _tmpIsDefaultValue = _tmp != 0;
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpChoiceListId;
        _tmpChoiceListId = _cursor.getString(_cursorIndexOfChoiceListId);
        final UUID _tmpConversationId;
        final byte[] _tmp_1;
        _tmp_1 = _cursor.getBlob(_cursorIndexOfConversationId);
        // Reverses the UUID-to-bytes conversion used when the row was written.
        _tmpConversationId = UUIDUtil.convertByteToUUID(_tmp_1);
        _item = new DatabaseChoiceListValue(_tmpOrder,_tmpChoiceListValueName,_tmpChoiceListValueId,_tmpIsDefaultValue,_tmpLabel,_tmpChoiceListId,_tmpConversationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
