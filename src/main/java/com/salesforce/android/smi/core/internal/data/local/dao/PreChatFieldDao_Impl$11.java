/*
 * Loads every pre-chat field row a query returns. getByConversationId fills the query and daoImpl
 * fields and hands this callable to Room. call() then reads the cursor row by row, rebuilds each
 * DatabasePreChatField with the same column encodings the DAO uses for writing, and collects them
 * in cursor order. The query is released in the finally block, so an instance is good for one
 * call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.prechat.DatabasePreChatField;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

class PreChatFieldDao_Impl$11 implements Callable<List<DatabasePreChatField>> {
  RoomSQLiteQuery query;

  PreChatFieldDao_Impl daoImpl;

  @Override
  public List<DatabasePreChatField> call() throws Exception {
    // Runs the query on the DAO's database; the cursor is closed below even when a row fails to
    // map.
    final Cursor _cursor = DBUtil.query(PreChatFieldDao_Impl.getDatabase(daoImpl), query, false, null);
    try {
      // Column indexes are looked up once by name before the loop and reused for every row; a
      // column missing from the result throws here.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLength");
      final int _cursorIndexOfUserInput = CursorUtil.getColumnIndexOrThrow(_cursor, "userInput");
      final int _cursorIndexOfErrorType = CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfChoiceListId = CursorUtil.getColumnIndexOrThrow(_cursor, "choiceListId");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
      // Sized to the row count up front; an empty result yields an empty list, never null.
      final List<DatabasePreChatField> _result = new ArrayList<DatabasePreChatField>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits row one first and returns
      // false after the last.
      while(_cursor.moveToNext()) {
        final DatabasePreChatField _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        final PreChatFieldType _tmp_1;
        // Type text that is not one of the PreChatFieldType names throws IllegalArgumentException,
        // which aborts the whole read rather than skipping the row.
        _tmp_1 = PreChatFieldDao_Impl.stringToFieldType(daoImpl, _tmp);
        final boolean _tmpRequired;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRequired);
        // Written as 1 or 0 by the insert and update adapters; here any nonzero value becomes
        // true.
        _tmpRequired = _tmp_2 != 0;
        final int _tmpMaxLength;
        _tmpMaxLength = _cursor.getInt(_cursorIndexOfMaxLength);
        final String _tmpUserInput;
        _tmpUserInput = _cursor.getString(_cursorIndexOfUserInput);
        final PreChatErrorType _tmp_3;
        _tmp_3 = PreChatFieldDao_Impl.stringToErrorType(daoImpl, _cursor.getString(_cursorIndexOfErrorType));
        final boolean _tmpIsHidden;
        final int _tmp_4_1;
        _tmp_4_1 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_4_1 != 0;
        final UUID _tmp_4;
        // The blob is the byte form written by UUIDUtil.convertUUIDToByte, turned back into the
        // same UUID.
        _tmp_4 = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
        final String _tmpChoiceListId;
        // Only nullable column: a SQL NULL becomes a null id instead of being read as text.
        if (_cursor.isNull(_cursorIndexOfChoiceListId)) {
          _tmpChoiceListId = null;
        } else {
          _tmpChoiceListId = _cursor.getString(_cursorIndexOfChoiceListId);
        }
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDisplay);
        final PreChatLabels _tmpLabels;
        _tmpLabels = new PreChatLabels(_tmp_5);
        _item = new DatabasePreChatField(_tmpName,_tmpOrder,_tmpLabels,_tmp_1,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmp_3,_tmpIsHidden,_tmp_4,_tmpChoiceListId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
