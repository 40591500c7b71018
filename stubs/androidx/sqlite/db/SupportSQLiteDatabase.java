// Stand-in for androidx.sqlite:sqlite's SupportSQLiteDatabase: the database handle Room works through.
package androidx.sqlite.db;

import android.database.Cursor;
import android.os.CancellationSignal;

/**
 * Declares only eight of the real interface's many methods.
 */
public interface SupportSQLiteDatabase {
    void execSQL(String sql);

    Cursor query(String query);

    Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();
}
