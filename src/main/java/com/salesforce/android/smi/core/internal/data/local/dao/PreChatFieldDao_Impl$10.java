/*
 * Loads at most one pre-chat field row. call() runs the query held in the query field against the
 * database of daoImpl, then turns the first row's columns back into a DatabasePreChatField, or
 * returns null when the result is empty. Both fields must be assigned before call() runs. The
 * query is released at the end, so each instance serves a single call.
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

import java.util.UUID;
import java.util.concurrent.Callable;

class PreChatFieldDao_Impl$10 implements Callable<DatabasePreChatField> {
  RoomSQLiteQuery query;

  PreChatFieldDao_Impl daoImpl;

  @Override
  public DatabasePreChatField call() throws Exception {
    final String _tmp;
    final PreChatFieldType _tmp_1;
    final PreChatErrorType _tmp_3;
    final UUID _tmp_4;
    final String _tmp_5;
    final Cursor _cursor = DBUtil.query(PreChatFieldDao_Impl.getDatabase(daoImpl), query, false, null);
    try {
      // Columns are located by name, so the query must select all eleven of them; a missing column
      // makes getColumnIndexOrThrow throw before any row is read.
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
      final DatabasePreChatField _result;
      // Only the first row is used; any further rows the query returns are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _tmp = _cursor.getString(_cursorIndexOfType);
        // The stored text is mapped back to the enum by exact name, for example "Phone" to
        // PreChatFieldType.Phone; any other text throws IllegalArgumentException.
        _tmp_1 = PreChatFieldDao_Impl.stringToFieldType(daoImpl, _tmp);
        final boolean _tmpRequired;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRequired);
        // Booleans are stored as integers, so 1 reads as true and 0 as false; any nonzero value
        // counts as true.
        _tmpRequired = _tmp_2 != 0;
        final int _tmpMaxLength;
        _tmpMaxLength = _cursor.getInt(_cursorIndexOfMaxLength);
        final String _tmpUserInput;
        _tmpUserInput = _cursor.getString(_cursorIndexOfUserInput);
        _tmp_3 = PreChatFieldDao_Impl.stringToErrorType(daoImpl, _cursor.getString(_cursorIndexOfErrorType));
        final boolean _tmpIsHidden;
        final int _tmp_4_1;
        _tmp_4_1 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_4_1 != 0;
        _tmp_4 = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
        final String _tmpChoiceListId;
        // choiceListId is the only column checked for SQL NULL, so it alone can come back as null.
        if (_cursor.isNull(_cursorIndexOfChoiceListId)) {
          _tmpChoiceListId = null;
        } else {
          _tmpChoiceListId = _cursor.getString(_cursorIndexOfChoiceListId);
        }
        _tmp_5 = _cursor.getString(_cursorIndexOfDisplay);
        final PreChatLabels _tmpLabels;
        // Only the display text is stored, so the labels object is rebuilt from that single
        // string.
        _tmpLabels = new PreChatLabels(_tmp_5);
        _result = new DatabasePreChatField(_tmpName,_tmpOrder,_tmpLabels,_tmp_1,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmp_3,_tmpIsHidden,_tmp_4,_tmpChoiceListId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both run even when mapping a column throws, so
      // neither is left open.
      _cursor.close();
      query.release();
    }
  }
}
