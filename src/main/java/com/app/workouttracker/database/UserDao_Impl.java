/*
 * Stores and reads five kinds of rows (exercises, previous sets for an exercise, bodyparts,
 * categories and workout collections) through one Room database handle. Inserts bind an object's
 * fields onto a fixed INSERT statement held by a per-entity adapter; deletes and the session
 * counter updates reuse shared prepared statements; reads walk a cursor column by column to
 * rebuild objects. Suspending methods pass a Callable and a continuation to
 * CoroutinesRoom.execute, while blocking methods first assert they are not inside a suspending
 * transaction and run on the caller's thread. Each method wraps its single statement in its own
 * beginTransaction/endTransaction pair, and the work commits only when setTransactionSuccessful is
 * reached. getExercises instead returns LiveData that reruns its query whenever exercise_table is
 * written.
 */
package com.app.workouttracker.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements UserDao by building one insertion adapter per entity and one shared statement per
 * fixed DELETE or UPDATE, all in the constructor and all tied to the same database. Every method
 * then reuses these objects rather than preparing SQL again on each call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // The database every adapter and statement is bound to; it also supplies the transactions and
  // the invalidation tracker used by getExercises.
  private final RoomDatabase __db;

  // Writes ExerciseTable rows; as a SharedSQLiteStatement subclass it prepares its INSERT once and
  // hands the same statement back to later inserts.
  private final EntityInsertionAdapter<ExerciseTable> __insertionAdapterOfExerciseTable;

  // Writes ExercisePreviousSetTable rows into exercise_previous_set_table.
  private final EntityInsertionAdapter<ExercisePreviousSetTable> __insertionAdapterOfExercisePreviousSetTable;

  // Writes BodypartTable rows; its final column uses the same zero-to-NULL rule as the other
  // adapters.
  private final EntityInsertionAdapter<BodypartTable> __insertionAdapterOfBodypartTable;

  // Writes CategoryTable rows with a fixed three-column INSERT.
  private final EntityInsertionAdapter<CategoryTable> __insertionAdapterOfCategoryTable;

  // Writes WorkoutCollectionTable rows, turning its three boolean flags into 1 or 0.
  private final EntityInsertionAdapter<WorkoutCollectionTable> __insertionAdapterOfWorkoutCollectionTable;

  // Shared DELETE of every exercise row. Callers acquire it, run it and release it, so two calls
  // never use the same compiled statement at once.
  private final SharedSQLiteStatement __preparedStmtOfRemoveExercises;

  // Shared UPDATE that adds one to an exercise's session count; the id is bound fresh on each use.
  private final SharedSQLiteStatement __preparedStmtOfIncrementExerciseSession;

  private final SharedSQLiteStatement __preparedStmtOfDecrementExerciseSession;

  // Shared DELETE limited to one exercise_id, bound per call.
  private final SharedSQLiteStatement __preparedStmtOfRemoveExercisePreviousSets;

  // Shared DELETE with no WHERE clause, so it clears the whole previous-set table.
  private final SharedSQLiteStatement __preparedStmtOfRemoveExercisePrevious;

  private final SharedSQLiteStatement __preparedStmtOfRemoveBodyparts;

  private final SharedSQLiteStatement __preparedStmtOfRemoveCategories;

  private final SharedSQLiteStatement __preparedStmtOfRemoveCollections;

  // Only wires up the adapters and statements. No SQL runs here, because each createQuery is
  // consulted only when its statement is first needed.
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExerciseTable = new EntityInsertionAdapter<ExerciseTable>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a key conflict fail the statement and throw instead of replacing
        // the row. The last value passes through nullif(?, 0), so an exerciseNumber of 0 is stored
        // as NULL, while a nonzero value such as 7 is stored as 7.
        return "INSERT OR ABORT INTO `exercise_table` (`exercise_id`,`exercise_order_id`,`exercise_show`,`exercise_paid`,`exercise_name`,`exercise_bodypart_id`,`exercise_category_id`,`exercise_bodypart_name`,`exercise_category_name`,`exercise_video_url`,`exercise_image_name`,`exercise_instructions`,`exercise_sessions`,`exerciseNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseTable value) {
        // Bind positions are 1-based and must follow the column list in createQuery exactly. For
        // example, position 2 is exercise_order_id; swapping two binds without changing the SQL
        // would silently put values in the wrong columns.
        stmt.bindLong(1, value.getExerciseId());
        stmt.bindLong(2, value.getExerciseOrderId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers turn any
        // nonzero value back into true.
        final int _tmp = value.getExerciseShow() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.getExercisePaid() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // A null name is bound with bindNull so the column holds SQL NULL, which the readers map
        // back to a Java null.
        if (value.getExerciseName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExerciseName());
        }
        stmt.bindLong(6, value.getExerciseBodypartId());
        stmt.bindLong(7, value.getExerciseCategoryId());
        if (value.getExerciseBodypartName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExerciseBodypartName());
        }
        if (value.getExerciseCategoryName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExerciseCategoryName());
        }
        if (value.getExerciseVideoUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExerciseVideoUrl());
        }
        if (value.getExerciseImageName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExerciseImageName());
        }
        if (value.getExerciseInstructions() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExerciseInstructions());
        }
        // The session count is bound as a plain long and is later changed in place by the
        // increment and decrement statements.
        stmt.bindLong(13, value.getExerciseSessions());
        // This value reaches the nullif(?, 0) slot, so 0 here becomes NULL in the row.
        stmt.bindLong(14, value.getExerciseNumber());
      }
    };
    this.__insertionAdapterOfExercisePreviousSetTable = new EntityInsertionAdapter<ExercisePreviousSetTable>(__db) {
      @Override
      public String createQuery() {
        // Seven columns are written; the last, exercisePreviousNumber, goes through nullif so 0
        // becomes NULL. Several rows may carry the same exercise_id, one for each set.
        return "INSERT OR ABORT INTO `exercise_previous_set_table` (`exercise_id`,`exercise_set_order_id`,`exercise_set_weight`,`exercise_set_reps`,`exercise_set_distance`,`exercise_set_time`,`exercisePreviousNumber`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExercisePreviousSetTable value) {
        // Binds must follow the seven-column order above: id, set order, weight, reps, distance,
        // time, number.
        stmt.bindLong(1, value.getExerciseId());
        stmt.bindLong(2, value.getExerciseSetOrderId());
        // Weight and distance are stored as nullable strings, while reps and time are bound as
        // longs.
        if (value.getExerciseSetWeight() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExerciseSetWeight());
        }
        stmt.bindLong(4, value.getExerciseSetReps());
        if (value.getExerciseSetDistance() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExerciseSetDistance());
        }
        stmt.bindLong(6, value.getExerciseSetTime());
        stmt.bindLong(7, value.getExercisePreviousNumber());
      }
    };
    this.__insertionAdapterOfBodypartTable = new EntityInsertionAdapter<BodypartTable>(__db) {
      @Override
      public String createQuery() {
        // Three columns; a bodypartNumber of 0 is stored as NULL through nullif, and a nonzero
        // number is kept as given.
        return "INSERT OR ABORT INTO `bodypart_table` (`bodypart_id`,`bodypart_name`,`bodypartNumber`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BodypartTable value) {
        // The id goes to slot 1 and the name to slot 2 (NULL when the name is null); the number
        // goes to slot 3, the nullif slot.
        stmt.bindLong(1, value.getBodypartId());
        if (value.getBodypartName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBodypartName());
        }
        stmt.bindLong(3, value.getBodypartNumber());
      }
    };
    this.__insertionAdapterOfCategoryTable = new EntityInsertionAdapter<CategoryTable>(__db) {
      @Override
      public String createQuery() {
        // Same shape as the bodypart insert: id, nullable name, and a number that is stored as
        // NULL when it is 0.
        return "INSERT OR ABORT INTO `category_table` (`category_id`,`category_name`,`categoryNumber`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryTable value) {
        stmt.bindLong(1, value.getCategoryId());
        if (value.getCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryName());
        }
        stmt.bindLong(3, value.getCategoryNumber());
      }
    };
    this.__insertionAdapterOfWorkoutCollectionTable = new EntityInsertionAdapter<WorkoutCollectionTable>(__db) {
      @Override
      public String createQuery() {
        // The column list includes `collection_ show`, spelled exactly as getCollections looks it
        // up; the two spellings must stay identical or the read will throw. The eleventh value
        // goes through nullif, so a number of 0 becomes NULL.
        return "INSERT OR ABORT INTO `workout_collection_table` (`collection_id`,`collection_order_id`,`collection_name`,`collection_image_name`,`collection_bodypart_id`,`collection_category_id`,`collection_ show`,`collection_paid`,`collection_popular`,`collection_exercises`,`workoutCollectionNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkoutCollectionTable value) {
        // Slots 1 to 11 match the column list above in order; slots 7 to 9 receive the three
        // flags.
        stmt.bindLong(1, value.getCollectionId());
        stmt.bindLong(2, value.getCollectionOrderId());
        if (value.getCollectionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCollectionName());
        }
        if (value.getCollectionImageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCollectionImageName());
        }
        stmt.bindLong(5, value.getCollectionBodypartId());
        stmt.bindLong(6, value.getCollectionCategoryId());
        // The show, paid and popular flags become 1 or 0 in slots 7, 8 and 9.
        final int _tmp = value.getCollectionShow() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.getCollectionPaid() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.getCollectionPopular() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        // collection_exercises is one nullable string column; any structure inside it is not
        // interpreted here.
        if (value.getCollectionExercises() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCollectionExercises());
        }
        // The workout collection number fills the nullif slot, so 0 is stored as NULL.
        stmt.bindLong(11, value.getWorkoutCollectionNumber());
      }
    };
    this.__preparedStmtOfRemoveExercises = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row of exercise_table is removed.
        final String _query = "DELETE FROM exercise_table";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementExerciseSession = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The addition happens inside SQL, so the caller never reads the old value first. Only
        // rows whose exercise_id matches change; for example, 3 sessions become 4.
        final String _query = "UPDATE exercise_table SET exercise_sessions = exercise_sessions + 1 WHERE exercise_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDecrementExerciseSession = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Mirrors the increment: a matching row with 4 sessions becomes 3. Rows with other ids are
        // left alone.
        final String _query = "UPDATE exercise_table SET exercise_sessions = exercise_sessions - 1 WHERE exercise_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveExercisePreviousSets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the previous-set rows of one exercise; rows belonging to other exercises
        // stay.
        final String _query = "DELETE FROM exercise_previous_set_table Where exercise_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveExercisePrevious = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no filter, so previous sets of every exercise are removed.
        final String _query = "DELETE FROM exercise_previous_set_table";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveBodyparts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears bodypart_table completely.
        final String _query = "DELETE FROM bodypart_table";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears category_table completely.
        final String _query = "DELETE FROM category_table";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveCollections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears workout_collection_table completely.
        final String _query = "DELETE FROM workout_collection_table";
        return _query;
      }
    };
  }

  // A suspending insert: the Object it returns is either the new row's rowid as a Long or Kotlin's
  // marker that the call suspended and will resume through the continuation. Passing true makes
  // CoroutinesRoom.execute run the Callable in a transaction context.
  @Override
  public Object insertExercise(final ExerciseTable exerciseTable,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction is ended in finally, so if the insert throws (for example on an ABORT
        // conflict) nothing is committed and the exception reaches the caller.
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the SQLite rowid of the inserted row.
          final long _result = __insertionAdapterOfExerciseTable.insertAndReturnId(exerciseTable);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending insert of one previous-set row, with the same transaction handling as
  // insertExercise; it yields that row's rowid.
  @Override
  public Object insertExercisePreviousSet(final ExercisePreviousSetTable exercisePreviousSetTable,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfExercisePreviousSetTable.insertAndReturnId(exercisePreviousSetTable);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending insert of one bodypart; a key conflict aborts the insert and the exception reaches
  // the caller.
  @Override
  public Object insertBodypart(final BodypartTable bodypartTable,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfBodypartTable.insertAndReturnId(bodypartTable);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending insert of one category, returning its rowid through the continuation.
  @Override
  public Object insertCategory(final CategoryTable categoryTable,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfCategoryTable.insertAndReturnId(categoryTable);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending insert of one workout collection; the three boolean flags are converted inside the
  // adapter's bind.
  @Override
  public Object insertCollection(final WorkoutCollectionTable workoutCollectionTable,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfWorkoutCollectionTable.insertAndReturnId(workoutCollectionTable);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending delete of all exercises that yields how many rows were removed; an already empty
  // table yields 0.
  @Override
  public Object removeExercises(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired before the transaction opens and is released only in
        // the finally block. This returns it for the next caller even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveExercises.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, so the statement is not reused while its transaction is
          // still open.
          __preparedStmtOfRemoveExercises.release(_stmt);
        }
      }
    }, continuation);
  }

  // A blocking call that runs on the caller's thread. assertNotSuspendingTransaction fails fast if
  // the thread is inside a coroutine-based transaction, where a blocking call like this must not
  // run.
  @Override
  public int incrementExerciseSession(final long exerciseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementExerciseSession.acquire();
    int _argIndex = 1;
    // SQLite parameters are 1-based; this fills the single ? in the WHERE clause.
    _stmt.bindLong(_argIndex, exerciseId);
    __db.beginTransaction();
    try {
      // Yields the number of rows changed: 0 when no exercise has this id, which leaves the table
      // untouched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrementExerciseSession.release(_stmt);
    }
  }

  // Blocking counterpart of incrementExerciseSession that lowers the count by one. It follows the
  // same acquire, bind, transaction and release order and returns the number of rows changed.
  @Override
  public int decrementExerciseSession(final long exerciseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecrementExerciseSession.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, exerciseId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDecrementExerciseSession.release(_stmt);
    }
  }

  // Suspending delete of one exercise's previous sets; it yields the count removed, for example 3
  // when that exercise had three stored sets.
  @Override
  public Object removeExercisePreviousSets(final long exerciseId,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveExercisePreviousSets.acquire();
        int _argIndex = 1;
        // The id is bound inside the Callable, after acquire on the executing thread, because the
        // shared statement is only held for that span.
        _stmt.bindLong(_argIndex, exerciseId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveExercisePreviousSets.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspending delete of every previous-set row across all exercises; it yields the total removed.
  @Override
  public Object removeExercisePrevious(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveExercisePrevious.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveExercisePrevious.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspending delete of all bodyparts; it yields the number removed.
  @Override
  public Object removeBodyparts(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveBodyparts.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveBodyparts.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspending delete of all categories; it yields the number removed.
  @Override
  public Object removeCategories(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveCategories.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveCategories.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspending delete of all workout collections; it yields the number removed.
  @Override
  public Object removeCollections(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveCollections.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveCollections.release(_stmt);
        }
      }
    }, continuation);
  }

  // No query runs here. The invalidation tracker runs the Callable while the LiveData is active
  // and again after writes to exercise_table, so observers receive a fresh, ordered list each
  // time. The true argument makes each run happen inside a transaction.
  @Override
  public LiveData<List<ExerciseTable>> getExercises() {
    final String _sql = "SELECT * FROM exercise_table order by exercise_order_id ASC";
    // The statement is acquired once and kept for the LiveData's whole life, because the Callable
    // may run many times. It is released in finalize instead of after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"exercise_table"}, true, new Callable<List<ExerciseTable>>() {
      @Override
      public List<ExerciseTable> call() throws Exception {
        // Reading inside a transaction keeps the row count used for sizing and the rows that
        // follow consistent with each other.
        __db.beginTransaction();
        try {
          // The query runs with no copying and no cancellation signal; the cursor is read
          // directly.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if a column is missing, so a schema rename shows up as an error rather than
            // as misread data.
            final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_id");
            final int _cursorIndexOfExerciseOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_order_id");
            final int _cursorIndexOfExerciseShow = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_show");
            final int _cursorIndexOfExercisePaid = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_paid");
            final int _cursorIndexOfExerciseName = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_name");
            final int _cursorIndexOfExerciseBodypartId = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_bodypart_id");
            final int _cursorIndexOfExerciseCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_category_id");
            final int _cursorIndexOfExerciseBodypartName = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_bodypart_name");
            final int _cursorIndexOfExerciseCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_category_name");
            final int _cursorIndexOfExerciseVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_video_url");
            final int _cursorIndexOfExerciseImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_image_name");
            final int _cursorIndexOfExerciseInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_instructions");
            final int _cursorIndexOfExerciseSessions = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_sessions");
            final int _cursorIndexOfExerciseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseNumber");
            // The list is sized to the cursor's row count up front; an empty table gives an empty
            // list, not null.
            final List<ExerciseTable> _result = new ArrayList<ExerciseTable>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ExerciseTable _item;
              final long _tmpExerciseId;
              _tmpExerciseId = _cursor.getLong(_cursorIndexOfExerciseId);
              final long _tmpExerciseOrderId;
              _tmpExerciseOrderId = _cursor.getLong(_cursorIndexOfExerciseOrderId);
              final boolean _tmpExerciseShow;
              final int _tmp;
              // The stored integer becomes a boolean by testing for nonzero, so 1 gives true and 0
              // gives false.
              _tmp = _cursor.getInt(_cursorIndexOfExerciseShow);
              _tmpExerciseShow = _tmp != 0;
              final boolean _tmpExercisePaid;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfExercisePaid);
              _tmpExercisePaid = _tmp_1 != 0;
              final String _tmpExerciseName;
              // NULL is tested explicitly so that an absent name becomes a Java null.
              if (_cursor.isNull(_cursorIndexOfExerciseName)) {
                _tmpExerciseName = null;
              } else {
                _tmpExerciseName = _cursor.getString(_cursorIndexOfExerciseName);
              }
              final long _tmpExerciseBodypartId;
              _tmpExerciseBodypartId = _cursor.getLong(_cursorIndexOfExerciseBodypartId);
              final long _tmpExerciseCategoryId;
              _tmpExerciseCategoryId = _cursor.getLong(_cursorIndexOfExerciseCategoryId);
              final String _tmpExerciseBodypartName;
              if (_cursor.isNull(_cursorIndexOfExerciseBodypartName)) {
                _tmpExerciseBodypartName = null;
              } else {
                _tmpExerciseBodypartName = _cursor.getString(_cursorIndexOfExerciseBodypartName);
              }
              final String _tmpExerciseCategoryName;
              if (_cursor.isNull(_cursorIndexOfExerciseCategoryName)) {
                _tmpExerciseCategoryName = null;
              } else {
                _tmpExerciseCategoryName = _cursor.getString(_cursorIndexOfExerciseCategoryName);
              }
              final String _tmpExerciseVideoUrl;
              if (_cursor.isNull(_cursorIndexOfExerciseVideoUrl)) {
                _tmpExerciseVideoUrl = null;
              } else {
                _tmpExerciseVideoUrl = _cursor.getString(_cursorIndexOfExerciseVideoUrl);
              }
              final String _tmpExerciseImageName;
              if (_cursor.isNull(_cursorIndexOfExerciseImageName)) {
                _tmpExerciseImageName = null;
              } else {
                _tmpExerciseImageName = _cursor.getString(_cursorIndexOfExerciseImageName);
              }
              final String _tmpExerciseInstructions;
              if (_cursor.isNull(_cursorIndexOfExerciseInstructions)) {
                _tmpExerciseInstructions = null;
              } else {
                _tmpExerciseInstructions = _cursor.getString(_cursorIndexOfExerciseInstructions);
              }
              final long _tmpExerciseSessions;
              _tmpExerciseSessions = _cursor.getLong(_cursorIndexOfExerciseSessions);
              // The constructor takes thirteen values and exerciseNumber is not one of them, so it
              // is read separately and applied through the setter below.
              _item = new ExerciseTable(_tmpExerciseId,_tmpExerciseOrderId,_tmpExerciseShow,_tmpExercisePaid,_tmpExerciseName,_tmpExerciseBodypartId,_tmpExerciseCategoryId,_tmpExerciseBodypartName,_tmpExerciseCategoryName,_tmpExerciseVideoUrl,_tmpExerciseImageName,_tmpExerciseInstructions,_tmpExerciseSessions);
              final long _tmpExerciseNumber;
              _tmpExerciseNumber = _cursor.getLong(_cursorIndexOfExerciseNumber);
              _item.setExerciseNumber(_tmpExerciseNumber);
              _result.add(_item);
            }
            // The transaction only read data; marking it successful lets it end normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed in the inner finally before the transaction ends, whether or
            // not building the list threw.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // When the Callable is garbage-collected, the pooled statement acquired above is finally
      // released, which ties its release to the LiveData's lifetime.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A blocking read that returns a list even though it filters by id: it is empty when no row
  // matches and holds more than one entry only if several rows share that exercise_id.
  @Override
  public List<ExerciseTable> getExercise(final long exerciseId) {
    final String _sql = "SELECT * FROM exercise_table where exercise_id=?";
    // The statement is acquired with one argument slot, which the following bind fills before the
    // query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, exerciseId);
    // This read runs on the caller's thread, so it must not be called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_id");
        final int _cursorIndexOfExerciseOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_order_id");
        final int _cursorIndexOfExerciseShow = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_show");
        final int _cursorIndexOfExercisePaid = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_paid");
        final int _cursorIndexOfExerciseName = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_name");
        final int _cursorIndexOfExerciseBodypartId = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_bodypart_id");
        final int _cursorIndexOfExerciseCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_category_id");
        final int _cursorIndexOfExerciseBodypartName = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_bodypart_name");
        final int _cursorIndexOfExerciseCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_category_name");
        final int _cursorIndexOfExerciseVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_video_url");
        final int _cursorIndexOfExerciseImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_image_name");
        final int _cursorIndexOfExerciseInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_instructions");
        final int _cursorIndexOfExerciseSessions = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_sessions");
        final int _cursorIndexOfExerciseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseNumber");
        // Row mapping matches getExercises: booleans by nonzero test, nullable strings by isNull,
        // and exerciseNumber applied after construction.
        final List<ExerciseTable> _result = new ArrayList<ExerciseTable>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ExerciseTable _item;
          final long _tmpExerciseId;
          _tmpExerciseId = _cursor.getLong(_cursorIndexOfExerciseId);
          final long _tmpExerciseOrderId;
          _tmpExerciseOrderId = _cursor.getLong(_cursorIndexOfExerciseOrderId);
          final boolean _tmpExerciseShow;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfExerciseShow);
          _tmpExerciseShow = _tmp != 0;
          final boolean _tmpExercisePaid;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfExercisePaid);
          _tmpExercisePaid = _tmp_1 != 0;
          final String _tmpExerciseName;
          if (_cursor.isNull(_cursorIndexOfExerciseName)) {
            _tmpExerciseName = null;
          } else {
            _tmpExerciseName = _cursor.getString(_cursorIndexOfExerciseName);
          }
          final long _tmpExerciseBodypartId;
          _tmpExerciseBodypartId = _cursor.getLong(_cursorIndexOfExerciseBodypartId);
          final long _tmpExerciseCategoryId;
          _tmpExerciseCategoryId = _cursor.getLong(_cursorIndexOfExerciseCategoryId);
          final String _tmpExerciseBodypartName;
          if (_cursor.isNull(_cursorIndexOfExerciseBodypartName)) {
            _tmpExerciseBodypartName = null;
          } else {
            _tmpExerciseBodypartName = _cursor.getString(_cursorIndexOfExerciseBodypartName);
          }
          final String _tmpExerciseCategoryName;
          if (_cursor.isNull(_cursorIndexOfExerciseCategoryName)) {
            _tmpExerciseCategoryName = null;
          } else {
            _tmpExerciseCategoryName = _cursor.getString(_cursorIndexOfExerciseCategoryName);
          }
          final String _tmpExerciseVideoUrl;
          if (_cursor.isNull(_cursorIndexOfExerciseVideoUrl)) {
            _tmpExerciseVideoUrl = null;
          } else {
            _tmpExerciseVideoUrl = _cursor.getString(_cursorIndexOfExerciseVideoUrl);
          }
          final String _tmpExerciseImageName;
          if (_cursor.isNull(_cursorIndexOfExerciseImageName)) {
            _tmpExerciseImageName = null;
          } else {
            _tmpExerciseImageName = _cursor.getString(_cursorIndexOfExerciseImageName);
          }
          final String _tmpExerciseInstructions;
          if (_cursor.isNull(_cursorIndexOfExerciseInstructions)) {
            _tmpExerciseInstructions = null;
          } else {
            _tmpExerciseInstructions = _cursor.getString(_cursorIndexOfExerciseInstructions);
          }
          final long _tmpExerciseSessions;
          _tmpExerciseSessions = _cursor.getLong(_cursorIndexOfExerciseSessions);
          _item = new ExerciseTable(_tmpExerciseId,_tmpExerciseOrderId,_tmpExerciseShow,_tmpExercisePaid,_tmpExerciseName,_tmpExerciseBodypartId,_tmpExerciseCategoryId,_tmpExerciseBodypartName,_tmpExerciseCategoryName,_tmpExerciseVideoUrl,_tmpExerciseImageName,_tmpExerciseInstructions,_tmpExerciseSessions);
          final long _tmpExerciseNumber;
          _tmpExerciseNumber = _cursor.getLong(_cursorIndexOfExerciseNumber);
          // exerciseNumber is set through the setter because the constructor call above does not
          // take it.
          _item.setExerciseNumber(_tmpExerciseNumber);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // This statement is used only once, so it goes back to the pool right after the cursor is
        // closed.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // A blocking read of every previous-set row for all exercises, ordered by exercise_set_order_id.
  // Rows that share an order id come back in no guaranteed relative order.
  @Override
  public List<ExercisePreviousSetTable> getExercisePreviousSet() {
    final String _sql = "SELECT * FROM exercise_previous_set_table order by exercise_set_order_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_id");
        final int _cursorIndexOfExerciseSetOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_set_order_id");
        final int _cursorIndexOfExerciseSetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_set_weight");
        final int _cursorIndexOfExerciseSetReps = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_set_reps");
        final int _cursorIndexOfExerciseSetDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_set_distance");
        final int _cursorIndexOfExerciseSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_set_time");
        final int _cursorIndexOfExercisePreviousNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "exercisePreviousNumber");
        final List<ExercisePreviousSetTable> _result = new ArrayList<ExercisePreviousSetTable>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ExercisePreviousSetTable _item;
          final long _tmpExerciseId;
          _tmpExerciseId = _cursor.getLong(_cursorIndexOfExerciseId);
          final long _tmpExerciseSetOrderId;
          _tmpExerciseSetOrderId = _cursor.getLong(_cursorIndexOfExerciseSetOrderId);
          final String _tmpExerciseSetWeight;
          if (_cursor.isNull(_cursorIndexOfExerciseSetWeight)) {
            _tmpExerciseSetWeight = null;
          } else {
            _tmpExerciseSetWeight = _cursor.getString(_cursorIndexOfExerciseSetWeight);
          }
          final long _tmpExerciseSetReps;
          _tmpExerciseSetReps = _cursor.getLong(_cursorIndexOfExerciseSetReps);
          final String _tmpExerciseSetDistance;
          if (_cursor.isNull(_cursorIndexOfExerciseSetDistance)) {
            _tmpExerciseSetDistance = null;
          } else {
            _tmpExerciseSetDistance = _cursor.getString(_cursorIndexOfExerciseSetDistance);
          }
          final long _tmpExerciseSetTime;
          _tmpExerciseSetTime = _cursor.getLong(_cursorIndexOfExerciseSetTime);
          // Built from six column values; exercisePreviousNumber is applied afterwards through its
          // setter.
          _item = new ExercisePreviousSetTable(_tmpExerciseId,_tmpExerciseSetOrderId,_tmpExerciseSetWeight,_tmpExerciseSetReps,_tmpExerciseSetDistance,_tmpExerciseSetTime);
          final long _tmpExercisePreviousNumber;
          _tmpExercisePreviousNumber = _cursor.getLong(_cursorIndexOfExercisePreviousNumber);
          _item.setExercisePreviousNumber(_tmpExercisePreviousNumber);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Released in the same finally as the cursor close, so the pooled statement returns even
        // when mapping throws.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // A blocking read of all bodyparts in ascending id order; an empty table gives an empty list.
  @Override
  public List<BodypartTable> getBodyparts() {
    final String _sql = "SELECT * FROM bodypart_table order by bodypart_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfBodypartId = CursorUtil.getColumnIndexOrThrow(_cursor, "bodypart_id");
        final int _cursorIndexOfBodypartName = CursorUtil.getColumnIndexOrThrow(_cursor, "bodypart_name");
        final int _cursorIndexOfBodypartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bodypartNumber");
        final List<BodypartTable> _result = new ArrayList<BodypartTable>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final BodypartTable _item;
          final long _tmpBodypartId;
          _tmpBodypartId = _cursor.getLong(_cursorIndexOfBodypartId);
          final String _tmpBodypartName;
          if (_cursor.isNull(_cursorIndexOfBodypartName)) {
            _tmpBodypartName = null;
          } else {
            _tmpBodypartName = _cursor.getString(_cursorIndexOfBodypartName);
          }
          // The two-argument constructor covers only id and name, so bodypartNumber is filled in
          // by the setter below.
          _item = new BodypartTable(_tmpBodypartId,_tmpBodypartName);
          final long _tmpBodypartNumber;
          _tmpBodypartNumber = _cursor.getLong(_cursorIndexOfBodypartNumber);
          _item.setBodypartNumber(_tmpBodypartNumber);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // A blocking read of all categories in ascending id order, following the same transaction and
  // release sequence as getBodyparts.
  @Override
  public List<CategoryTable> getCategories() {
    final String _sql = "SELECT * FROM category_table order by category_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
        final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
        final int _cursorIndexOfCategoryNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryNumber");
        final List<CategoryTable> _result = new ArrayList<CategoryTable>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CategoryTable _item;
          final long _tmpCategoryId;
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          final String _tmpCategoryName;
          if (_cursor.isNull(_cursorIndexOfCategoryName)) {
            _tmpCategoryName = null;
          } else {
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
          }
          // The number column is not a constructor argument and is applied afterwards.
          _item = new CategoryTable(_tmpCategoryId,_tmpCategoryName);
          final long _tmpCategoryNumber;
          _tmpCategoryNumber = _cursor.getLong(_cursorIndexOfCategoryNumber);
          _item.setCategoryNumber(_tmpCategoryNumber);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // A blocking read of all workout collections, sorted by collection_order_id rather than by id.
  @Override
  public List<WorkoutCollectionTable> getCollections() {
    final String _sql = "SELECT * FROM workout_collection_table order by collection_order_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_id");
        final int _cursorIndexOfCollectionOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_order_id");
        final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_name");
        final int _cursorIndexOfCollectionImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_image_name");
        final int _cursorIndexOfCollectionBodypartId = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_bodypart_id");
        final int _cursorIndexOfCollectionCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_category_id");
        // This lookup uses the same `collection_ show` spelling as the insert; if the column were
        // named differently, getColumnIndexOrThrow would throw here.
        final int _cursorIndexOfCollectionShow = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_ show");
        final int _cursorIndexOfCollectionPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_paid");
        final int _cursorIndexOfCollectionPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_popular");
        final int _cursorIndexOfCollectionExercises = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_exercises");
        final int _cursorIndexOfWorkoutCollectionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutCollectionNumber");
        final List<WorkoutCollectionTable> _result = new ArrayList<WorkoutCollectionTable>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final WorkoutCollectionTable _item;
          final long _tmpCollectionId;
          _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
          final long _tmpCollectionOrderId;
          _tmpCollectionOrderId = _cursor.getLong(_cursorIndexOfCollectionOrderId);
          final String _tmpCollectionName;
          if (_cursor.isNull(_cursorIndexOfCollectionName)) {
            _tmpCollectionName = null;
          } else {
            _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
          }
          final String _tmpCollectionImageName;
          if (_cursor.isNull(_cursorIndexOfCollectionImageName)) {
            _tmpCollectionImageName = null;
          } else {
            _tmpCollectionImageName = _cursor.getString(_cursorIndexOfCollectionImageName);
          }
          final long _tmpCollectionBodypartId;
          _tmpCollectionBodypartId = _cursor.getLong(_cursorIndexOfCollectionBodypartId);
          final long _tmpCollectionCategoryId;
          _tmpCollectionCategoryId = _cursor.getLong(_cursorIndexOfCollectionCategoryId);
          final boolean _tmpCollectionShow;
          final int _tmp;
          // Each of the three flags is read as an int and is true for any nonzero value, the
          // reverse of the 1 or 0 written at insert.
          _tmp = _cursor.getInt(_cursorIndexOfCollectionShow);
          _tmpCollectionShow = _tmp != 0;
          final boolean _tmpCollectionPaid;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCollectionPaid);
          _tmpCollectionPaid = _tmp_1 != 0;
          final boolean _tmpCollectionPopular;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfCollectionPopular);
          _tmpCollectionPopular = _tmp_2 != 0;
          final String _tmpCollectionExercises;
          if (_cursor.isNull(_cursorIndexOfCollectionExercises)) {
            _tmpCollectionExercises = null;
          } else {
            _tmpCollectionExercises = _cursor.getString(_cursorIndexOfCollectionExercises);
          }
          // Ten values go to the constructor; workoutCollectionNumber is applied separately
          // through the setter below.
          _item = new WorkoutCollectionTable(_tmpCollectionId,_tmpCollectionOrderId,_tmpCollectionName,_tmpCollectionImageName,_tmpCollectionBodypartId,_tmpCollectionCategoryId,_tmpCollectionShow,_tmpCollectionPaid,_tmpCollectionPopular,_tmpCollectionExercises);
          final long _tmpWorkoutCollectionNumber;
          _tmpWorkoutCollectionNumber = _cursor.getLong(_cursorIndexOfWorkoutCollectionNumber);
          _item.setWorkoutCollectionNumber(_tmpWorkoutCollectionNumber);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list, since every field here binds as a long, a 0-or-1 int or a String and no
  // type converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
