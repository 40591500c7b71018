// Stand-in for androidx.room:room-runtime's DBUtil: runs a DAO query; drops FTS sync triggers before a migration.
package androidx.room.util;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public final class DBUtil {
    private DBUtil() {
    }

    /** maybeCopy (copying the rows out of the cursor window) is not needed here: the cursor is returned as is. */
    public static Cursor query(RoomDatabase db, SupportSQLiteQuery sqLiteQuery, boolean maybeCopy, CancellationSignal signal) {
        return db.query(sqLiteQuery, signal);
    }

    public static void dropFtsSyncTriggers(SupportSQLiteDatabase db) {
        List<String> triggers = new ArrayList<>();
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger' AND name GLOB 'room_fts_content_sync_*'")) {
            while (c.moveToNext()) triggers.add(c.getString(0));
        }
        for (String trigger : triggers) db.execSQL("DROP TRIGGER IF EXISTS " + trigger);
    }
}
