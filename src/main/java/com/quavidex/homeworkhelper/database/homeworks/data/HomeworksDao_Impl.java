/*
 * Stores, changes and reads Homework rows in a SQLite database through Room. Inserts, deletes and
 * title updates run as suspend calls through Room's coroutine helper, each inside its own
 * transaction. Reads come either as one-shot suspend queries or as LiveData that runs the query
 * again whenever the Homework table changes. The database handle given to the constructor is
 * shared by every statement and query here. The delete and title-update statements are built once
 * and must be acquired before binding and released after each use.
 */
package com.quavidex.homeworkhelper.database.homeworks.data;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeworksDao_Impl implements HomeworksDao {
  // Database that every query and transaction here runs against; it also supplies the invalidation
  // tracker behind the LiveData reads.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Homework> __insertionAdapterOfHomework;

  // A single DELETE statement shared across calls; acquire hands it out and release gives it back,
  // so each use must be bracketed by both.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  public HomeworksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomework = new EntityInsertionAdapter<Homework>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid; a Homework
        // built with id 0 is inserted as new, any other id is used as given and replaces the row
        // that already has it.
        return "INSERT OR REPLACE INTO `Homework` (`title`,`documentUrl`,`sourceId`,`date`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      // Bind positions are 1-based and follow the column list in the INSERT, so the id lands in
      // the fifth slot, where nullif reads it.
      @Override
      public void bind(SupportSQLiteStatement stmt, Homework value) {
        stmt.bindString(1, value.getTitle());
        stmt.bindString(2, value.getDocumentUrl());
        stmt.bindString(3, value.getSourceId());
        stmt.bindString(4, value.getDate());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Homework WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Homework SET title=? WHERE id=?";
        return _query;
      }
    };
  }

  // The list is empty because every Homework column is bound and read as a plain string or
  // integer, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final Homework homework, final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable in a transaction on its transaction executor;
    // the suspend call resumes with Unit once the row is written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Without setTransactionSuccessful before endTransaction the insert is rolled back, so an
        // exception from the adapter skips that call, undoes the write and propagates out of the
        // finally.
        __db.beginTransaction();
        try {
          __insertionAdapterOfHomework.insert(homework);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final int id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The id is bound before the transaction starts; an id that matches no row deletes nothing
        // and raises no error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release sits in the outer finally so the shared statement goes back even when the
          // delete or the transaction throws.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateName(final int homeworkId, final String newTitle,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
        int _argIndex = 1;
        // The title goes to slot 1 and the id to slot 2, matching the placeholder order in "SET
        // title=? WHERE id=?"; swapping them would write the id as the title. An id with no row
        // changes nothing.
        _stmt.bindString(_argIndex, newTitle);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, homeworkId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateName.release(_stmt);
        }
      }
    }, continuation);
  }

  // Reads one Homework once as a suspend call and yields null when no row has the given id.
  @Override
  public Object getHomeWorkAsDeadData(final int homeworkId, final Continuation<? super Homework> continuation) {
    final String _sql = "SELECT * FROM Homework WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeworkId);
    // The signal lets Room abort the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Homework>() {
      @Override
      public Homework call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order in which SELECT * returns them does not
          // matter; a missing column throws instead of reading the wrong field.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUrl");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final Homework _result;
          // Only the first row is read; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentUrl;
            _tmpDocumentUrl = _cursor.getString(_cursorIndexOfDocumentUrl);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new Homework(_tmpTitle,_tmpDocumentUrl,_tmpSourceId,_tmpDate,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so the statement is released right after the cursor is
          // closed.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Runs the same query as the one-shot read, but returns LiveData that emits null while no row
  // has this id and emits again after writes to Homework.
  @Override
  public LiveData<Homework> getHomeWork(final int homeworkId) {
    final String _sql = "SELECT * FROM Homework WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeworkId);
    // Listing "Homework" makes the invalidation tracker run the callable again whenever that table
    // changes, even when another row changes; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Homework"}, false, new Callable<Homework>() {
      @Override
      public Homework call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUrl");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final Homework _result;
          if(_cursor.moveToFirst()) {
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentUrl;
            _tmpDocumentUrl = _cursor.getString(_cursorIndexOfDocumentUrl);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new Homework(_tmpTitle,_tmpDocumentUrl,_tmpSourceId,_tmpDate,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is reused on every rerun, so it is released only when this callable
      // object is finalized, not after each query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits up to limit Homework rows, highest id first, and emits again on every change to the
  // table.
  @Override
  public LiveData<List<Homework>> getHomeworks(final int limit) {
    // Example: with ids 1 to 5 and a limit of 3 the list holds ids 5, 4 and 3; a limit of 0 gives
    // an empty list, and SQLite treats a negative limit as no limit.
    final String _sql = "SELECT * FROM Homework ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Homework"}, false, new Callable<List<Homework>>() {
      @Override
      public List<Homework> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDocumentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "documentUrl");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is sized to the row count; with no rows the loop never runs and an empty
          // list, not null, is returned.
          final List<Homework> _result = new ArrayList<Homework>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Homework _item;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDocumentUrl;
            _tmpDocumentUrl = _cursor.getString(_cursorIndexOfDocumentUrl);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new Homework(_tmpTitle,_tmpDocumentUrl,_tmpSourceId,_tmpDate,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only here because every rerun reuses the same bound statement, with nothing new
      // to bind.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
