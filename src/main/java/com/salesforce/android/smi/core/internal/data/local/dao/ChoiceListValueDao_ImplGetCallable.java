/*
 * Runs a caller-supplied query and maps only its first row to a DatabaseChoiceListValue, giving
 * null when the query returns no rows. The query and dao fields must be set before call. The query
 * is released with the cursor in the finally block, so each instance handles one call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.prechat.choicelist.DatabaseChoiceListValue;

import java.util.UUID;
import java.util.concurrent.Callable;

class ChoiceListValueDao_ImplGetCallable implements Callable<DatabaseChoiceListValue> {
  /**
   * Released after use, so each call needs a fresh query.
   */
  RoomSQLiteQuery query;

  ChoiceListValueDao_Impl dao;

  @Override
  public DatabaseChoiceListValue call() {
    final Cursor _cursor = DBUtil.query(ChoiceListValueDao_Impl.getDb(dao), query, false, null);
    try {
      // All seven columns must be present; a missing one throws before any row is read.
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfChoiceListValueName = CursorUtil.getColumnIndexOrThrow(_cursor, "choiceListValueName");
      final int _cursorIndexOfChoiceListValueId = CursorUtil.getColumnIndexOrThrow(_cursor, "choiceListValueId");
      final int _cursorIndexOfIsDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultValue");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfChoiceListId = CursorUtil.getColumnIndexOrThrow(_cursor, "choiceListId");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final DatabaseChoiceListValue _result;
      // Rows beyond the first are ignored, so the query decides which value is returned, for
      // example through its ordering or a LIMIT.
      if(_cursor.moveToFirst()) {
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final String _tmpChoiceListValueName;
        _tmpChoiceListValueName = _cursor.getString(_cursorIndexOfChoiceListValueName);
        final String _tmpChoiceListValueId;
        _tmpChoiceListValueId = _cursor.getString(_cursorIndexOfChoiceListValueId);
        final boolean _tmpIsDefaultValue;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultValue);
        // Nonzero means true: 1 gives true and 0 gives false.
        _tmpIsDefaultValue = _tmp != 0;
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpChoiceListId;
        _tmpChoiceListId = _cursor.getString(_cursorIndexOfChoiceListId);
        final UUID _tmpConversationId;
        final byte[] _tmp_1;
        _tmp_1 = _cursor.getBlob(_cursorIndexOfConversationId);
        // Converts the stored blob back to the conversation UUID.
        _tmpConversationId = UUIDUtil.convertByteToUUID(_tmp_1);
        _result = new DatabaseChoiceListValue(_tmpOrder,_tmpChoiceListValueName,_tmpChoiceListValueId,_tmpIsDefaultValue,_tmpLabel,_tmpChoiceListId,_tmpConversationId);
      } else {
        // Null signals that no row matched, rather than an error.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
