/*
 * Room's concrete database behind AppDatabase: createOpenHelper supplies a callback that creates,
 * drops, opens and validates t_record_file. createInvalidationTracker watches that table for
 * writes, and recordFileDao lazily builds one RecordFileDao_Impl bound to this database. At
 * creation the schema's identity hash is written into room_master_table, and RoomOpenHelper
 * compares it with the hash passed to it on every later open. Any column change here must
 * therefore agree with RecordFile, the table check in onValidateSchema and that hash together.
 */
package com.solneto.phonerecording.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The field is volatile so that the unlocked first check in recordFileDao sees a DAO that
  // another thread has fully built.
  private volatile RecordFileDao _recordFileDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) carries schema version 1, which matches @Database(version = 1).
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The columns mirror RecordFile. Its long and boolean fields are NOT NULL, its String
        // fields may be null, encryped is stored as INTEGER 0 or 1, and AUTOINCREMENT never reuses
        // a deleted id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_record_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT, `title` TEXT, `filePath` TEXT, `fileSize` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `phoneUser` TEXT, `phone` TEXT, `recordingType` TEXT, `createTime` INTEGER NOT NULL, `encryped` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that RoomOpenHelper reads back on later opens, where a mismatch
        // stops the open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fba3c872dbb8139b1d311a72982118bb')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the data table is dropped here. Registered callbacks are then told of the
        // destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `t_record_file`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs once, when the database file is new and createAllTables has already built the
        // tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set first, because the invalidation tracker and user onOpen callbacks
        // may query through it.
        mDatabase = db;
        // Sets up change tracking on this connection so that later writes to t_record_file can be
        // observed.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before a migration. This schema declares no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // This is the expected shape of t_record_file, with room for its eleven columns.
        final HashMap<String, TableInfo.Column> _columnsTRecordFile = new HashMap<String, TableInfo.Column>(11);
        // Column arguments: name, SQL type, NOT NULL flag, primary-key position (1 for id, 0 for
        // every other column), default value and origin.
        _columnsTRecordFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRecordFile.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRecordFile.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRecordFile.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRecordFile.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRecordFile.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRecordFile.put("phoneUser", new TableInfo.Column("phoneUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRecordFile.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRecordFile.put("recordingType", new TableInfo.Column("recordingType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRecordFile.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRecordFile.put("encryped", new TableInfo.Column("encryped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTRecordFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTRecordFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTRecordFile = new TableInfo("t_record_file", _columnsTRecordFile, _foreignKeysTRecordFile, _indicesTRecordFile);
        // Reads the actual columns, foreign keys and indices of the table from the open database.
        final TableInfo _existingTRecordFile = TableInfo.read(db, "t_record_file");
        // Any difference fails the open and puts both shapes in the message, for example fileSize
        // found as TEXT or encryped missing.
        if (!_infoTRecordFile.equals(_existingTRecordFile)) {
          return new RoomOpenHelper.ValidationResult(false, "t_record_file(com.solneto.phonerecording.database.RecordFile).\n"
                  + " Expected:\n" + _infoTRecordFile + "\n"
                  + " Found:\n" + _existingTRecordFile);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fba3c872dbb8139b1d311a72982118bb", "fba3c872dbb8139b1d311a72982118bb");
    // Combines the database name from the builder config with the callback above. The configured
    // factory then creates the real helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only t_record_file is observed, because no shadow or view tables exist.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_record_file");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, which AppDatabase
    // does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All rows go inside one transaction. room_master_table and its hash stay in place.
      _db.execSQL("DELETE FROM `t_record_file`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The write-ahead log is checkpointed after the transaction ends. VACUUM cannot run inside a
      // transaction, so it is skipped when an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // RecordFileDao needs no type converters, since every RecordFile field is a primitive or a
    // String.
    _typeConvertersMap.put(RecordFileDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so upgrades need migrations supplied to the builder.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RecordFileDao recordFileDao() {
    // The fast path takes no lock once the DAO exists. The second null check inside the lock stops
    // two threads from each building one.
    if (_recordFileDao != null) {
      return _recordFileDao;
    } else {
      synchronized(this) {
        if(_recordFileDao == null) {
          _recordFileDao = new RecordFileDao_Impl(this);
        }
        return _recordFileDao;
      }
    }
  }
}
