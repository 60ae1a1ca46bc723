/*
 * Stores and reads RecordFile objects as rows of the table t_record_file through one RoomDatabase.
 * The constructor builds three write adapters, each pairing an SQL statement with a bind method
 * that copies entity fields into numbered placeholders; insertAll, delete and updateAll run those
 * adapters inside a transaction. Every read method follows the same sequence: acquire a
 * RoomSQLiteQuery, bind its arguments, run it, look up column indexes by name, copy each row into
 * a new RecordFile, then close the cursor and release the query in a finally block. Four paging
 * queries return at most 20 rows for one user, ordered by id from highest to lowest, split by
 * whether recordingType is 'COMMON' and by whether ids lie above or below a given bound.
 */
package com.solneto.phonerecording.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * All members share __db, so every statement and transaction here runs against the same database
 * instance passed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordFileDao_Impl implements RecordFileDao {
  // Database that every adapter, transaction and query in this class uses; it is fixed at
  // construction.
  private final RoomDatabase __db;

  // Insert adapter built once in the constructor and reused by insertAll for each call.
  private final EntityInsertionAdapter __insertionAdapterOfRecordFile;

  // Delete adapter; it binds only the id, so it matches rows by id alone.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRecordFile;

  // Update adapter; it rewrites every column of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRecordFile;

  public RecordFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below must fill placeholders 1 to 11 in the same order as the column list in
    // createQuery, or values land in the wrong columns.
    this.__insertionAdapterOfRecordFile = new EntityInsertionAdapter<RecordFile>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL. For an INTEGER PRIMARY KEY column, SQLite
        // then picks the key itself, so a new RecordFile with id 0 gets a fresh id. OR ABORT makes
        // a constraint conflict, such as an already used non-zero id, abort this statement with an
        // exception.
        return "INSERT OR ABORT INTO `t_record_file`(`id`,`userName`,`title`,`filePath`,`fileSize`,`duration`,`phoneUser`,`phone`,`recordingType`,`createTime`,`encryped`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordFile value) {
        // The id is bound as-is; the nullif in the SQL, not this code, handles the 0 case.
        stmt.bindLong(1, value.getId());
        // Each nullable string is bound as SQL NULL when absent, so a null Java field round-trips
        // as null through getString in the read methods.
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePath());
        }
        // fileSize and duration are primitive longs, so they need no null branch.
        stmt.bindLong(5, value.getFileSize());
        stmt.bindLong(6, value.getDuration());
        if (value.getPhoneUser() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhoneUser());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getRecordingType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRecordingType());
        }
        // createTime is also a primitive long and is always bound.
        stmt.bindLong(10, value.getCreateTime());
        final int _tmp;
        // The boolean is stored as the integer 1 or 0. The read methods treat any nonzero value as
        // true.
        _tmp = value.isEncryped() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    // Only the id of the passed entity matters; its other fields are ignored by this statement.
    this.__deletionAdapterOfRecordFile = new EntityDeletionOrUpdateAdapter<RecordFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_record_file` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordFile value) {
        // If no row has this id, the DELETE affects zero rows and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    // Binds 12 placeholders: the 11 column values in the insert order, plus the WHERE id.
    this.__updateAdapterOfRecordFile = new EntityDeletionOrUpdateAdapter<RecordFile>(__db) {
      @Override
      public String createQuery() {
        // `id` is also in the SET list, but since placeholder 12 gets the same getId value as
        // placeholder 1, the key is written back unchanged. OR ABORT turns a constraint conflict
        // into an exception for this statement.
        return "UPDATE OR ABORT `t_record_file` SET `id` = ?,`userName` = ?,`title` = ?,`filePath` = ?,`fileSize` = ?,`duration` = ?,`phoneUser` = ?,`phone` = ?,`recordingType` = ?,`createTime` = ?,`encryped` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordFile value) {
        // Placeholders 1 to 11 mirror the insert adapter's bind order exactly; keep the two in
        // step when adding a column.
        stmt.bindLong(1, value.getId());
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePath());
        }
        stmt.bindLong(5, value.getFileSize());
        stmt.bindLong(6, value.getDuration());
        if (value.getPhoneUser() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhoneUser());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getRecordingType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRecordingType());
        }
        stmt.bindLong(10, value.getCreateTime());
        final int _tmp;
        _tmp = value.isEncryped() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // Placeholder 12 is the WHERE id. It reuses getId, so an entity whose id has no row
        // updates nothing.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  @Override
  public void insertAll(RecordFile... recordFiles) {
    // The whole batch shares one transaction. If any single insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row of this call. An
    // empty varargs array commits an empty transaction.
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per array element, in array order.
      __insertionAdapterOfRecordFile.insert(recordFiles);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when an exception escapes. It commits only if
      // setTransactionSuccessful was reached, otherwise it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RecordFile user) {
    // Single-row delete in its own transaction; the number of affected rows that the adapter
    // reports is not returned to the caller.
    __db.beginTransaction();
    try {
      // handle binds the id of this one entity and executes the DELETE.
      __deletionAdapterOfRecordFile.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(RecordFile... recordFiles) {
    // Every update in the array commits together or, if one throws, none of them do.
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per element. Elements whose id matches no row are
      // skipped silently, because they affect zero rows.
      __updateAdapterOfRecordFile.handleMultiple(recordFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecordFile> findAll() {
    // There is no WHERE or ORDER BY, so every row is returned, in whatever order SQLite yields it.
    final String _sql = "SELECT * FROM t_record_file";
    // Query objects come from a shared pool sized by argument count, here 0. The release in the
    // finally block returns this one to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by column name once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a named column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfPhoneUser = _cursor.getColumnIndexOrThrow("phoneUser");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfRecordingType = _cursor.getColumnIndexOrThrow("recordingType");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfEncryped = _cursor.getColumnIndexOrThrow("encryped");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<RecordFile> _result = new ArrayList<RecordFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordFile _item;
        _item = new RecordFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserName;
        // getString returns null for a SQL NULL, matching the null binding done on write.
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpPhoneUser;
        _tmpPhoneUser = _cursor.getString(_cursorIndexOfPhoneUser);
        _item.setPhoneUser(_tmpPhoneUser);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpRecordingType;
        _tmpRecordingType = _cursor.getString(_cursorIndexOfRecordingType);
        _item.setRecordingType(_tmpRecordingType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final boolean _tmpEncryped;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEncryped);
        // Any nonzero stored value reads back as true, not just 1.
        _tmpEncryped = _tmp != 0;
        _item.setEncryped(_tmpEncryped);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup or row copy throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecordFile findById(long id) {
    // Returns the first matching row only; the id is bound as a long placeholder rather than
    // concatenated into the SQL.
    final String _sql = "SELECT * FROM t_record_file where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfPhoneUser = _cursor.getColumnIndexOrThrow("phoneUser");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfRecordingType = _cursor.getColumnIndexOrThrow("recordingType");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfEncryped = _cursor.getColumnIndexOrThrow("encryped");
      final RecordFile _result;
      // moveToFirst is false when no row matches, in which case the method returns null, so
      // callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new RecordFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _result.setUserName(_tmpUserName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final String _tmpPhoneUser;
        _tmpPhoneUser = _cursor.getString(_cursorIndexOfPhoneUser);
        _result.setPhoneUser(_tmpPhoneUser);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final String _tmpRecordingType;
        _tmpRecordingType = _cursor.getString(_cursorIndexOfRecordingType);
        _result.setRecordingType(_tmpRecordingType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final boolean _tmpEncryped;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEncryped);
        _tmpEncryped = _tmp != 0;
        // Every column is copied before the single result is returned; any further matching rows
        // are ignored.
        _result.setEncryped(_tmpEncryped);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RecordFile> findAllByIds(long[] ids) {
    // The SQL text is built per call because the IN list needs one placeholder per id. For
    // example, ids {3, 7, 9} give "... WHERE id IN (?,?,?)" bound at positions 1, 2 and 3. A null
    // array throws NullPointerException at ids.length. An empty array yields "IN ()", which
    // matches no row in SQLite.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM t_record_file WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, so the pooled query reserves exactly one
    // binding slot per placeholder.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Positions start at 1 and follow array order, matching the placeholders left to right.
    // Duplicate ids just repeat a value, and a row still appears once because IN only tests
    // membership.
    for(long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfPhoneUser = _cursor.getColumnIndexOrThrow("phoneUser");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfRecordingType = _cursor.getColumnIndexOrThrow("recordingType");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfEncryped = _cursor.getColumnIndexOrThrow("encryped");
      // There is no ORDER BY, so the result order need not follow the order of ids. An id with no
      // row simply contributes nothing.
      final List<RecordFile> _result = new ArrayList<RecordFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordFile _item_1;
        _item_1 = new RecordFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item_1.setUserName(_tmpUserName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item_1.setFilePath(_tmpFilePath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item_1.setFileSize(_tmpFileSize);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item_1.setDuration(_tmpDuration);
        final String _tmpPhoneUser;
        _tmpPhoneUser = _cursor.getString(_cursorIndexOfPhoneUser);
        _item_1.setPhoneUser(_tmpPhoneUser);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item_1.setPhone(_tmpPhone);
        final String _tmpRecordingType;
        _tmpRecordingType = _cursor.getString(_cursorIndexOfRecordingType);
        _item_1.setRecordingType(_tmpRecordingType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.setCreateTime(_tmpCreateTime);
        final boolean _tmpEncryped;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEncryped);
        _tmpEncryped = _tmp != 0;
        _item_1.setEncryped(_tmpEncryped);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cleanup runs on every path, including an exception during mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RecordFile> findCommonRecordByUserAndIdGreateThan(String userName, int id) {
    // Returns the user's 'COMMON' rows with an id above the bound, highest id first, capped at 20.
    // For example, if the matching ids are 101 to 150 and the bound is 100, the result is 150 down
    // to 131, the newest 20, not 101 to 120. The SQL writes `username` while the column is
    // userName; SQLite column names are case-insensitive, so they match.
    final String _sql = "SELECT * FROM t_record_file WHERE username = ? and id>? and recordingType='COMMON' order by  id desc limit 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userName binds NULL, and `username = NULL` is never true in SQL, so the query then
    // returns no rows.
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    _argIndex = 2;
    // The int id is widened to long for binding; the comparison id>? is numeric.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfPhoneUser = _cursor.getColumnIndexOrThrow("phoneUser");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfRecordingType = _cursor.getColumnIndexOrThrow("recordingType");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfEncryped = _cursor.getColumnIndexOrThrow("encryped");
      // At most 20 rows come back because of LIMIT 20, so the presized list stays small.
      final List<RecordFile> _result = new ArrayList<RecordFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordFile _item;
        _item = new RecordFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpPhoneUser;
        _tmpPhoneUser = _cursor.getString(_cursorIndexOfPhoneUser);
        _item.setPhoneUser(_tmpPhoneUser);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpRecordingType;
        _tmpRecordingType = _cursor.getString(_cursorIndexOfRecordingType);
        _item.setRecordingType(_tmpRecordingType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final boolean _tmpEncryped;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEncryped);
        _tmpEncryped = _tmp != 0;
        _item.setEncryped(_tmpEncryped);
        _result.add(_item);
      }
      // The list keeps the descending id order produced by the SQL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RecordFile> findCommonRecordByUserAndIdLessThan(String userName, int id) {
    // Same filter and order as the 'COMMON' greater-than query, but it keeps ids below the bound.
    // That gives the next older page: passing 131, the smallest id of a page 150 to 131, returns
    // 130 down to 111.
    final String _sql = "SELECT * FROM t_record_file WHERE username = ? and id<? and recordingType='COMMON' order by  id desc limit 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // As in the other paging queries, a null user name matches no row.
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfPhoneUser = _cursor.getColumnIndexOrThrow("phoneUser");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfRecordingType = _cursor.getColumnIndexOrThrow("recordingType");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfEncryped = _cursor.getColumnIndexOrThrow("encryped");
      // Fewer than 20 rows, or none, means no older 'COMMON' rows remain below the bound for this
      // user.
      final List<RecordFile> _result = new ArrayList<RecordFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordFile _item;
        _item = new RecordFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpPhoneUser;
        _tmpPhoneUser = _cursor.getString(_cursorIndexOfPhoneUser);
        _item.setPhoneUser(_tmpPhoneUser);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpRecordingType;
        _tmpRecordingType = _cursor.getString(_cursorIndexOfRecordingType);
        _item.setRecordingType(_tmpRecordingType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final boolean _tmpEncryped;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEncryped);
        _tmpEncryped = _tmp != 0;
        _item.setEncryped(_tmpEncryped);
        _result.add(_item);
      }
      // Rows arrive highest id first, as ordered by the SQL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RecordFile> findCallRecordByUserAndIdGreateThan(String userName, int id) {
    // Selects the user's rows whose recordingType is anything but 'COMMON', newest 20 above the
    // bound. Rows with a NULL recordingType are excluded too, because NULL <> 'COMMON' evaluates
    // to NULL, not true.
    final String _sql = "SELECT * FROM t_record_file WHERE username = ? and id>? and recordingType<>'COMMON' order by  id desc limit 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    _argIndex = 2;
    // Binding the bound as the second placeholder keeps it in step with the "id>?" that follows
    // "username = ?" in the SQL.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfPhoneUser = _cursor.getColumnIndexOrThrow("phoneUser");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfRecordingType = _cursor.getColumnIndexOrThrow("recordingType");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfEncryped = _cursor.getColumnIndexOrThrow("encryped");
      // The result holds at most 20 rows, from highest id down.
      final List<RecordFile> _result = new ArrayList<RecordFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordFile _item;
        _item = new RecordFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpPhoneUser;
        _tmpPhoneUser = _cursor.getString(_cursorIndexOfPhoneUser);
        _item.setPhoneUser(_tmpPhoneUser);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpRecordingType;
        _tmpRecordingType = _cursor.getString(_cursorIndexOfRecordingType);
        _item.setRecordingType(_tmpRecordingType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final boolean _tmpEncryped;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEncryped);
        _tmpEncryped = _tmp != 0;
        _item.setEncryped(_tmpEncryped);
        _result.add(_item);
      }
      // The same list shape as the 'COMMON' queries, so callers can page both kinds of rows the
      // same way.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RecordFile> findCallRecordByUserAndIdLessThan(String userName, int id) {
    // The older-page counterpart of the non-'COMMON' query: ids below the bound, highest first, at
    // most 20. Rows with a NULL recordingType are again excluded.
    final String _sql = "SELECT * FROM t_record_file WHERE username = ? and id<? and recordingType<>'COMMON' order by  id desc limit 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userName binds NULL and matches nothing.
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    _argIndex = 2;
    // The bound is exclusive; the row whose id equals it is not returned.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfPhoneUser = _cursor.getColumnIndexOrThrow("phoneUser");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfRecordingType = _cursor.getColumnIndexOrThrow("recordingType");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfEncryped = _cursor.getColumnIndexOrThrow("encryped");
      // The list is presized from the cursor's row count, which is 20 at most.
      final List<RecordFile> _result = new ArrayList<RecordFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordFile _item;
        _item = new RecordFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpPhoneUser;
        _tmpPhoneUser = _cursor.getString(_cursorIndexOfPhoneUser);
        _item.setPhoneUser(_tmpPhoneUser);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpRecordingType;
        _tmpRecordingType = _cursor.getString(_cursorIndexOfRecordingType);
        _item.setRecordingType(_tmpRecordingType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final boolean _tmpEncryped;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEncryped);
        // Nonzero means encrypted, consistent with the 1/0 written by both write adapters.
        _tmpEncryped = _tmp != 0;
        _item.setEncryped(_tmpEncryped);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
