/*
 * Stores and reads Message rows that point to a homework by its id, through Room. Inserts run as
 * suspend calls inside a transaction. Reads return every message of one homework in ascending id
 * order, either as LiveData that refreshes when the Message table changes or as a one-shot suspend
 * query. All work goes through the database handle given to the constructor.
 */
package com.quavidex.homeworkhelper.database.messages.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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
public final class MessagesDao_Impl implements MessagesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  public MessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite generates the id; a non-zero id that
        // already exists replaces that row.
        return "INSERT OR REPLACE INTO `Message` (`message`,`sender`,`homeworkId`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Slots follow the INSERT column list, so the message id goes last, into the nullif.
        stmt.bindString(1, value.getMessage());
        stmt.bindString(2, value.getSender());
        stmt.bindLong(3, value.getHomeworkId());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  // The list is empty because Message has only string and integer columns.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final Message message, final Continuation<? super Unit> continuation) {
    // Runs in a transaction on Room's transaction executor; if the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessage.insert(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Example: messages with ids 7, 3 and 9 under homeworkId 2 are emitted in the order 3, 7, 9; a
  // homework with no messages yields an empty list.
  @Override
  public LiveData<List<Message>> getAllMessages(final int homeworkId) {
    // SQLite matches table names without regard to case, so "message" here names the Message table
    // that the tracker below watches.
    final String _sql = "SELECT * FROM message WHERE homeworkId = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeworkId);
    // Any write to Message, even one for another homework, runs the query again and emits a new
    // list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfHomeworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeworkId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is sized to the row count; each row becomes one Message in cursor order.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final String _tmpSender;
            _tmpSender = _cursor.getString(_cursorIndexOfSender);
            final int _tmpHomeworkId;
            _tmpHomeworkId = _cursor.getInt(_cursorIndexOfHomeworkId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new Message(_tmpMessage,_tmpSender,_tmpHomeworkId,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays bound across reruns and is released only when the callable is
      // finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same query as getAllMessages once, as a suspend call, and returns a plain list.
  @Override
  public Object getAllMessagesNotAsync(final int homeworkId,
      final Continuation<? super List<Message>> continuation) {
    final String _sql = "SELECT * FROM message WHERE homeworkId = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeworkId);
    // Lets Room abort the query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Message>>() {
      @Override
      public List<Message> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfHomeworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeworkId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final String _tmpSender;
            _tmpSender = _cursor.getString(_cursorIndexOfSender);
            final int _tmpHomeworkId;
            _tmpHomeworkId = _cursor.getInt(_cursorIndexOfHomeworkId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new Message(_tmpMessage,_tmpSender,_tmpHomeworkId,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so the statement is released together with the cursor.
          _statement.release();
        }
      }
    }, continuation);
  }
}
