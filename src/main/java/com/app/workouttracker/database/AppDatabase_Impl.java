/*
 * Supplies the schema and lifecycle hooks that Room runs against the SQLite file. createOpenHelper
 * wraps a RoomOpenHelper whose delegate creates, drops, validates and opens the five tables, then
 * lets the configured factory build the real helper. RoomOpenHelper calls createAllTables on a new
 * file, onValidateSchema to compare the live tables with the expected columns, and onOpen once the
 * connection is ready. createInvalidationTracker lists the same five table names so observers
 * learn of writes, and clearAllTables empties them in one transaction. getUserDao creates its
 * UserDao_Impl lazily, and getRequiredTypeConverters reports that DAO's converters so Room can
 * check they were supplied.
 */
package com.app.workouttracker.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase, version 1. The five tables have the columns that
 * UserDao_Impl reads and writes; each table's *Number column is its auto-generated key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written once under the lock in getUserDao and read without it; volatile makes the finished
  // object visible to other threads.
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 1 given to the delegate must match the @Database version. RoomOpenHelper
    // compares the stored hash with the first string passed to it and also accepts the second
    // string.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Names, types and NOT NULL flags here must stay identical to the TableInfo maps in
        // onValidateSchema. Each table's last column is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // SQLite assigns it and never reuses a value after a row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise_table` (`exercise_id` INTEGER NOT NULL, `exercise_order_id` INTEGER NOT NULL, `exercise_show` INTEGER NOT NULL, `exercise_paid` INTEGER NOT NULL, `exercise_name` TEXT, `exercise_bodypart_id` INTEGER NOT NULL, `exercise_category_id` INTEGER NOT NULL, `exercise_bodypart_name` TEXT, `exercise_category_name` TEXT, `exercise_video_url` TEXT, `exercise_image_name` TEXT, `exercise_instructions` TEXT, `exercise_sessions` INTEGER NOT NULL, `exerciseNumber` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise_previous_set_table` (`exercise_id` INTEGER NOT NULL, `exercise_set_order_id` INTEGER NOT NULL, `exercise_set_weight` TEXT NOT NULL, `exercise_set_reps` INTEGER NOT NULL, `exercise_set_distance` TEXT, `exercise_set_time` INTEGER NOT NULL, `exercisePreviousNumber` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bodypart_table` (`bodypart_id` INTEGER NOT NULL, `bodypart_name` TEXT, `bodypartNumber` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_table` (`category_id` INTEGER NOT NULL, `category_name` TEXT, `categoryNumber` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `workout_collection_table` (`collection_id` INTEGER NOT NULL, `collection_order_id` INTEGER NOT NULL, `collection_name` TEXT NOT NULL, `collection_image_name` TEXT NOT NULL, `collection_bodypart_id` INTEGER NOT NULL, `collection_category_id` INTEGER NOT NULL, `collection_ show` INTEGER NOT NULL, `collection_paid` INTEGER NOT NULL, `collection_popular` INTEGER NOT NULL, `collection_exercises` TEXT NOT NULL, `workoutCollectionNumber` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row. RoomOpenHelper reads this hash on
        // each open and compares it with the one passed to its constructor, so the two literals
        // must stay equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c2ed5e72518d5296d7092a896888128')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Each drop uses IF EXISTS so the call succeeds on a file that lacks some of the tables.
        // RoomOpenHelper calls this for a destructive migration before createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `exercise_table`");
        _db.execSQL("DROP TABLE IF EXISTS `exercise_previous_set_table`");
        _db.execSQL("DROP TABLE IF EXISTS `bodypart_table`");
        _db.execSQL("DROP TABLE IF EXISTS `category_table`");
        _db.execSQL("DROP TABLE IF EXISTS `workout_collection_table`");
        // mCallbacks holds the RoomDatabase.Callback objects added on the builder and may be null,
        // so it is checked first. Each callback is told only after all five drops.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file, so callbacks see the tables already in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored and change tracking set up before any callback's onOpen, so
        // callbacks run against a fully tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any full-text sync triggers before migrations run, since a migration may change
        // the tables they touch.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table in turn and compares it with the live file.
      // The first table that differs ends the check with a message showing both, and
      // RoomOpenHelper turns that false result into an exception.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes the name, SQL type, not-null flag, primary-key position, default
        // value and origin. The initial capacity of 14 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsExerciseTable = new HashMap<String, TableInfo.Column>(14);
        _columnsExerciseTable.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseTable.put("exercise_order_id", new TableInfo.Column("exercise_order_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseTable.put("exercise_show", new TableInfo.Column("exercise_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseTable.put("exercise_paid", new TableInfo.Column("exercise_paid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseTable.put("exercise_name", new TableInfo.Column("exercise_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseTable.put("exercise_bodypart_id", new TableInfo.Column("exercise_bodypart_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseTable.put("exercise_category_id", new TableInfo.Column("exercise_category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseTable.put("exercise_bodypart_name", new TableInfo.Column("exercise_bodypart_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseTable.put("exercise_category_name", new TableInfo.Column("exercise_category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseTable.put("exercise_video_url", new TableInfo.Column("exercise_video_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseTable.put("exercise_image_name", new TableInfo.Column("exercise_image_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseTable.put("exercise_instructions", new TableInfo.Column("exercise_instructions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseTable.put("exercise_sessions", new TableInfo.Column("exercise_sessions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary-key position 1 marks exerciseNumber as the sole key column; every other column
        // has 0.
        _columnsExerciseTable.put("exerciseNumber", new TableInfo.Column("exerciseNumber", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The foreign-key and index sets are empty, so a table that gained either would no longer
        // equal this expectation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysExerciseTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExerciseTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExerciseTable = new TableInfo("exercise_table", _columnsExerciseTable, _foreignKeysExerciseTable, _indicesExerciseTable);
        final TableInfo _existingExerciseTable = TableInfo.read(_db, "exercise_table");
        // Equality fails on any extra, missing or differently declared column.
        if (! _infoExerciseTable.equals(_existingExerciseTable)) {
          // The message names the table and its entity class, then the expected and found
          // descriptions. For example, a missing exercise_sessions column shows in Expected but
          // not in Found.
          return new RoomOpenHelper.ValidationResult(false, "exercise_table(com.app.workouttracker.database.ExerciseTable).\n"
                  + " Expected:\n" + _infoExerciseTable + "\n"
                  + " Found:\n" + _existingExerciseTable);
        }
        final HashMap<String, TableInfo.Column> _columnsExercisePreviousSetTable = new HashMap<String, TableInfo.Column>(7);
        _columnsExercisePreviousSetTable.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisePreviousSetTable.put("exercise_set_order_id", new TableInfo.Column("exercise_set_order_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // exercise_set_weight is TEXT NOT NULL while exercise_set_distance is TEXT that may be
        // null; these flags must match those in createAllTables.
        _columnsExercisePreviousSetTable.put("exercise_set_weight", new TableInfo.Column("exercise_set_weight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisePreviousSetTable.put("exercise_set_reps", new TableInfo.Column("exercise_set_reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisePreviousSetTable.put("exercise_set_distance", new TableInfo.Column("exercise_set_distance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercisePreviousSetTable.put("exercise_set_time", new TableInfo.Column("exercise_set_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // exercisePreviousNumber is this table's key. exercise_id is a plain column with no index,
        // so many previous sets can share one exercise_id.
        _columnsExercisePreviousSetTable.put("exercisePreviousNumber", new TableInfo.Column("exercisePreviousNumber", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercisePreviousSetTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercisePreviousSetTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercisePreviousSetTable = new TableInfo("exercise_previous_set_table", _columnsExercisePreviousSetTable, _foreignKeysExercisePreviousSetTable, _indicesExercisePreviousSetTable);
        final TableInfo _existingExercisePreviousSetTable = TableInfo.read(_db, "exercise_previous_set_table");
        if (! _infoExercisePreviousSetTable.equals(_existingExercisePreviousSetTable)) {
          return new RoomOpenHelper.ValidationResult(false, "exercise_previous_set_table(com.app.workouttracker.database.ExercisePreviousSetTable).\n"
                  + " Expected:\n" + _infoExercisePreviousSetTable + "\n"
                  + " Found:\n" + _existingExercisePreviousSetTable);
        }
        // bodypart_table and category_table have the same shape: an id, a nullable name and a key
        // column, three entries each.
        final HashMap<String, TableInfo.Column> _columnsBodypartTable = new HashMap<String, TableInfo.Column>(3);
        _columnsBodypartTable.put("bodypart_id", new TableInfo.Column("bodypart_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodypartTable.put("bodypart_name", new TableInfo.Column("bodypart_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodypartTable.put("bodypartNumber", new TableInfo.Column("bodypartNumber", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBodypartTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBodypartTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBodypartTable = new TableInfo("bodypart_table", _columnsBodypartTable, _foreignKeysBodypartTable, _indicesBodypartTable);
        final TableInfo _existingBodypartTable = TableInfo.read(_db, "bodypart_table");
        if (! _infoBodypartTable.equals(_existingBodypartTable)) {
          return new RoomOpenHelper.ValidationResult(false, "bodypart_table(com.app.workouttracker.database.BodypartTable).\n"
                  + " Expected:\n" + _infoBodypartTable + "\n"
                  + " Found:\n" + _existingBodypartTable);
        }
        final HashMap<String, TableInfo.Column> _columnsCategoryTable = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryTable.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryTable.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryTable.put("categoryNumber", new TableInfo.Column("categoryNumber", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryTable = new TableInfo("category_table", _columnsCategoryTable, _foreignKeysCategoryTable, _indicesCategoryTable);
        final TableInfo _existingCategoryTable = TableInfo.read(_db, "category_table");
        if (! _infoCategoryTable.equals(_existingCategoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "category_table(com.app.workouttracker.database.CategoryTable).\n"
                  + " Expected:\n" + _infoCategoryTable + "\n"
                  + " Found:\n" + _existingCategoryTable);
        }
        // This table has eleven columns. Unlike in exercise_table, the name and image-name columns
        // here are NOT NULL, so SQLite rejects a row that leaves them null.
        final HashMap<String, TableInfo.Column> _columnsWorkoutCollectionTable = new HashMap<String, TableInfo.Column>(11);
        _columnsWorkoutCollectionTable.put("collection_id", new TableInfo.Column("collection_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutCollectionTable.put("collection_order_id", new TableInfo.Column("collection_order_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutCollectionTable.put("collection_name", new TableInfo.Column("collection_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutCollectionTable.put("collection_image_name", new TableInfo.Column("collection_image_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutCollectionTable.put("collection_bodypart_id", new TableInfo.Column("collection_bodypart_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutCollectionTable.put("collection_category_id", new TableInfo.Column("collection_category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The map key and column name include the space exactly as createAllTables declares it,
        // since names are matched character for character.
        _columnsWorkoutCollectionTable.put("collection_ show", new TableInfo.Column("collection_ show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutCollectionTable.put("collection_paid", new TableInfo.Column("collection_paid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutCollectionTable.put("collection_popular", new TableInfo.Column("collection_popular", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutCollectionTable.put("collection_exercises", new TableInfo.Column("collection_exercises", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutCollectionTable.put("workoutCollectionNumber", new TableInfo.Column("workoutCollectionNumber", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkoutCollectionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkoutCollectionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkoutCollectionTable = new TableInfo("workout_collection_table", _columnsWorkoutCollectionTable, _foreignKeysWorkoutCollectionTable, _indicesWorkoutCollectionTable);
        final TableInfo _existingWorkoutCollectionTable = TableInfo.read(_db, "workout_collection_table");
        if (! _infoWorkoutCollectionTable.equals(_existingWorkoutCollectionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "workout_collection_table(com.app.workouttracker.database.WorkoutCollectionTable).\n"
                  + " Expected:\n" + _infoWorkoutCollectionTable + "\n"
                  + " Found:\n" + _existingWorkoutCollectionTable);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9c2ed5e72518d5296d7092a896888128", "a14c42d7a2a1780f92dd88139f990d01");
    // The file name comes from the builder's configuration, here app_database from
    // AppDatabase.getDatabase. The RoomOpenHelper above becomes the callback that the SQLite
    // helper invokes on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is the framework SQLite helper unless the builder set another.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so only the five base tables are observed. A write
    // to any of them notifies that table's observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exercise_table","exercise_previous_set_table","bodypart_table","category_table","workout_collection_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since deleting
    // every row can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so on failure none of them is kept.
      super.beginTransaction();
      // DELETE leaves SQLite's AUTOINCREMENT counters in place, so new rows continue numbering
      // after the highest key ever used.
      _db.execSQL("DELETE FROM `exercise_table`");
      _db.execSQL("DELETE FROM `exercise_previous_set_table`");
      _db.execSQL("DELETE FROM `bodypart_table`");
      _db.execSQL("DELETE FROM `category_table`");
      _db.execSQL("DELETE FROM `workout_collection_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after an exception, and it rolls back when
      // setTransactionSuccessful was not reached.
      super.endTransaction();
      // The full checkpoint copies the write-ahead log into the main file before compaction. The
      // cursor is closed at once because no rows are needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO class to the converter classes it needs; Room checks these against the
    // converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migrations are declared; getAutoMigrations likewise returns an empty
    // list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public UserDao getUserDao() {
    // This path takes no lock once the DAO exists. The second check inside synchronized keeps two
    // first callers from creating two instances.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
