/*
 * Stores form text inputs in the DatabaseTextInput table through Room, turning each
 * DatabaseTextInput into bound SQL parameters with three adapters built once in the constructor:
 * insert, delete and update, the last two matching a row by id together with parentSectionId. The
 * insertAll, insert and update methods each hand a callable to CoroutinesRoom.execute, which wraps
 * a single adapter call in a transaction and yields row IDs or an affected-row count. Enum columns
 * are written as constant names by the private enumToString helpers, and deletion is reached from
 * TextInputDao_Impl$6 through the static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class TextInputDao_Impl extends TextInputDao {
  /**
   * Shared by every adapter and every callable; all transactions in this class begin and end on
   * this one database.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR IGNORE statement once and reuses it for each row passed to insert or
   * insertAll.
   */
  private final EntityInsertionAdapter<DatabaseInput.DatabaseTextInput> __insertionAdapterOfDatabaseTextInput;

  /**
   * Reached only through getDeletionAdapter by TextInputDao_Impl$6, since no delete method in this
   * class uses it.
   */
  private final EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseTextInput> __deletionAdapterOfDatabaseTextInput;

  private final EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseTextInput> __updateAdapterOfDatabaseTextInput;

  public TextInputDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE means a row whose id and parentSectionId already exist is skipped, not replaced,
    // and SQLite reports -1 as its row ID, so the stored values stay as they were.
    this.__insertionAdapterOfDatabaseTextInput = new EntityInsertionAdapter<DatabaseInput.DatabaseTextInput>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseTextInput` (`parentSectionId`,`id`,`label`,`hintText`,`required`,`textInputType`,`placeholder`,`prefixText`,`maximumCharacterCount`,`textContentType`,`keyboardType`,`inputType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseInput.DatabaseTextInput value) {
        // Parameter order must match the column list in createQuery, from 1 parentSectionId to 12
        // inputType; id and label have no null branch, so they are expected to be non-null.
        stmt.bindLong(1, value.getParentSectionId());
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getLabel());
        if (value.getHintText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHintText());
        }
        // required is a nullable Boolean stored as an integer: true binds 1, false binds 0 and
        // null binds SQL NULL, so an unset value stays distinct from false.
        final Integer _tmp;
        if (value.getRequired() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRequired() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getTextInputType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __TextInputType_enumToString(value.getTextInputType()));
        }
        if (value.getPlaceholder() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlaceholder());
        }
        if (value.getPrefixText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPrefixText());
        }
        if (value.getMaximumCharacterCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMaximumCharacterCount());
        }
        if (value.getTextContentType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __TextContentType_enumToString(value.getTextContentType()));
        }
        if (value.getKeyboardType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, __TextKeyboardType_enumToString(value.getKeyboardType()));
        }
        // inputType is bound with no null check, so it must be non-null; the switch in
        // __InputType_enumToString cannot take null.
        stmt.bindString(12, __InputType_enumToString(value.getInputType()));
      }
    };
    this.__deletionAdapterOfDatabaseTextInput = new EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseTextInput>(__db) {
      @Override
      protected String createQuery() {
        // Filters on the same two key columns as the update, so only id and parentSectionId of the
        // passed object matter; its other fields are ignored.
        return "DELETE FROM `DatabaseTextInput` WHERE `id` = ? AND `parentSectionId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseInput.DatabaseTextInput value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getParentSectionId());
      }
    };
    this.__updateAdapterOfDatabaseTextInput = new EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseTextInput>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw, which skips
        // setTransactionSuccessful in update() and rolls the transaction back.
        return "UPDATE OR ABORT `DatabaseTextInput` SET `parentSectionId` = ?,`id` = ?,`label` = ?,`hintText` = ?,`required` = ?,`textInputType` = ?,`placeholder` = ?,`prefixText` = ?,`maximumCharacterCount` = ?,`textContentType` = ?,`keyboardType` = ?,`inputType` = ? WHERE `id` = ? AND `parentSectionId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseInput.DatabaseTextInput value) {
        // Parameters 1 to 12 mirror the insert binding; 13 and 14 bind id and parentSectionId
        // again for the WHERE clause, so an object whose key matches no row updates 0 rows.
        stmt.bindLong(1, value.getParentSectionId());
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getLabel());
        if (value.getHintText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHintText());
        }
        final Integer _tmp;
        if (value.getRequired() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRequired() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getTextInputType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __TextInputType_enumToString(value.getTextInputType()));
        }
        if (value.getPlaceholder() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlaceholder());
        }
        if (value.getPrefixText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPrefixText());
        }
        if (value.getMaximumCharacterCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMaximumCharacterCount());
        }
        if (value.getTextContentType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __TextContentType_enumToString(value.getTextContentType()));
        }
        if (value.getKeyboardType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, __TextKeyboardType_enumToString(value.getKeyboardType()));
        }
        stmt.bindString(12, __InputType_enumToString(value.getInputType()));
        stmt.bindString(13, value.getId());
        stmt.bindLong(14, value.getParentSectionId());
      }
    };
  }

  // Accessors used by TextInputDao_Impl$6.
  static RoomDatabase getDatabase(TextInputDao_Impl impl) {
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseTextInput> getDeletionAdapter(TextInputDao_Impl impl) {
    return impl.__deletionAdapterOfDatabaseTextInput;
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseInput.DatabaseTextInput> inputs,
      Continuation<? super List<Long>> continuation) {
    // With inTransaction set to true, CoroutinesRoom.execute runs the callable away from the
    // caller's thread and resumes the continuation with its result; the returned Object is that
    // result or the suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The whole batch shares one transaction: if any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back the rows already inserted from this list.
        __db.beginTransaction();
        try {
          // IDs come back in the order of inputs; for two inputs where the second's key already
          // exists, the list looks like [newRowId, -1].
          List<Long> _result = __insertionAdapterOfDatabaseTextInput.insertAndReturnIdsList(inputs);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseInput.DatabaseTextInput input, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the new row ID, or -1 when OR IGNORE skipped the row because its key was
          // already present.
          long _result = __insertionAdapterOfDatabaseTextInput.insertAndReturnId(input);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseInput.DatabaseTextInput input, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows the UPDATE changed: 1 when a row with this id and
          // parentSectionId exists, 0 when none does.
          int _total = __updateAdapterOfDatabaseTextInput.handle(input);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Stores the constant's name as text, so InputType.TextInput becomes "TextInput"; a constant
   * without a case reaches default and throws IllegalArgumentException, which aborts the bind and
   * rolls back the surrounding transaction.
   */
  private String __InputType_enumToString(Input.InputType _value) {
    switch (_value) {
      case OptionPickerInput:
      return "OptionPickerInput";
      case SelectInput:
      return "SelectInput";
      case DatePickerInput:
      return "DatePickerInput";
      case TextInput:
      return "TextInput";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Feeds column 10 and is called only after a null check; URL and EmailAddress also occur in
   * TextKeyboardType, but that is a different enum written to a different column.
   */
  private String __TextContentType_enumToString(Input.TextInput.TextContentType _value) {
    switch (_value) {
      case Name:
      return "Name";
      case NamePrefix:
      return "NamePrefix";
      case GivenName:
      return "GivenName";
      case MiddleName:
      return "MiddleName";
      case FamilyName:
      return "FamilyName";
      case NameSuffix:
      return "NameSuffix";
      case Nickname:
      return "Nickname";
      case JobTitle:
      return "JobTitle";
      case OrganizationName:
      return "OrganizationName";
      case Location:
      return "Location";
      case FullStreetAddress:
      return "FullStreetAddress";
      case StreetAddressLine1:
      return "StreetAddressLine1";
      case StreetAddressLine2:
      return "StreetAddressLine2";
      case AddressCity:
      return "AddressCity";
      case AddressState:
      return "AddressState";
      case AddressCityAndState:
      return "AddressCityAndState";
      case Sublocality:
      return "Sublocality";
      case CountryName:
      return "CountryName";
      case PostalCode:
      return "PostalCode";
      case TelephoneNumber:
      return "TelephoneNumber";
      case EmailAddress:
      return "EmailAddress";
      case URL:
      return "URL";
      case CreditCardNumber:
      return "CreditCardNumber";
      case Username:
      return "Username";
      case Password:
      return "Password";
      case NewPassword:
      return "NewPassword";
      case OneTimeCode:
      return "OneTimeCode";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Feeds column 6 and is called only after a null check, since a switch on a null enum throws
   * NullPointerException; Multiline, for example, is stored as "Multiline".
   */
  private String __TextInputType_enumToString(Input.TextInput.TextInputType _value) {
    switch (_value) {
      case Singleline:
      return "Singleline";
      case Multiline:
      return "Multiline";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Feeds column 11 after the caller's null check; for example PhonePad is stored as "PhonePad",
   * and any unlisted constant throws in default.
   */
  private String __TextKeyboardType_enumToString(Input.TextInput.TextKeyboardType _value) {
    switch (_value) {
      case Default:
      return "Default";
      case AsciiCapable:
      return "AsciiCapable";
      case NumbersAndPunctuation:
      return "NumbersAndPunctuation";
      case URL:
      return "URL";
      case NumberPad:
      return "NumberPad";
      case PhonePad:
      return "PhonePad";
      case NamePhonePad:
      return "NamePhonePad";
      case EmailAddress:
      return "EmailAddress";
      case DecimalPad:
      return "DecimalPad";
      case Twitter:
      return "Twitter";
      case WebSearch:
      return "WebSearch";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
