package com.quavidex.homeworkhelper.database.messages.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import i2.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import qd.z_2;

import ud.e_2;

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
        // already exists aborts the insert.
        return "INSERT OR ABORT INTO `Message` (`message`,`sender`,`homeworkId`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(j4.h_2 stmt, Message value) {
        stmt.o(1, value.getMessage());
        stmt.o(2, value.getSender());
        // homeworkId and id are bound as integers at positions 3 and 4, matching the column order
        // in the statement above.
        stmt.M(3, value.getHomeworkId());
        stmt.M(4, value.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final Message message, final e_2<? super z_2> continuation) {
    return CoroutinesRoom.c(__db, new Callable<z_2>() {
      @Override
      public z_2 call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessage.insert(message);
          __db.setTransactionSuccessful();
          return z_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<Message>> getAllMessages(final int homeworkId) {
    // The fixed LIMIT 50 keeps older messages out of both queries; the order is newest first, so
    // any display in chronological order has to reverse the list.
    final String _sql = "SELECT * FROM Message WHERE homeworkId=? ORDER BY id DESC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.f(1, _sql);
    int _argIndex = 1;
    _statement.M(_argIndex, homeworkId);
    return __db.getInvalidationTracker().b(new String[]{"Message"}, new Callable<List<Message>>() {
      @Override
      public List<Message> call() {
        final Cursor _cursor = h_2.c0(__db, _statement);
        try {
          final int _cursorIndexOfMessage = h_2.H(_cursor, "message");
          final int _cursorIndexOfSender = h_2.H(_cursor, "sender");
          final int _cursorIndexOfHomeworkId = h_2.H(_cursor, "homeworkId");
          final int _cursorIndexOfId = h_2.H(_cursor, "id");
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

      @Override
      public void finalize() {
        // Release is deferred to finalize because the LiveData re-executes this bound statement
        // after every invalidation.
        _statement.g();
      }
    });
  }

  @Override
  public Object getAllMessagesNotAsync(final int homeworkId,
      final e_2<? super List<Message>> continuation) {
    final String _sql = "SELECT * FROM Message WHERE homeworkId=? ORDER BY id DESC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.f(1, _sql);
    int _argIndex = 1;
    _statement.M(_argIndex, homeworkId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.b(__db, _cancellationSignal, new Callable<List<Message>>() {
      @Override
      public List<Message> call() {
        final Cursor _cursor = h_2.c0(__db, _statement);
        try {
          final int _cursorIndexOfMessage = h_2.H(_cursor, "message");
          final int _cursorIndexOfSender = h_2.H(_cursor, "sender");
          final int _cursorIndexOfHomeworkId = h_2.H(_cursor, "homeworkId");
          final int _cursorIndexOfId = h_2.H(_cursor, "id");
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
          // The statement is released here because this one-shot read never runs again.
          _statement.g();
        }
      }
    }, continuation);
  }
}
