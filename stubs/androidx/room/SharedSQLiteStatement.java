// Stand-in for androidx.room:room-runtime's SharedSQLiteStatement: a DAO statement compiled once and lent out;
// a caller that finds it lent gets a fresh one.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSQLiteStatement {
    private final RoomDatabase database;
    private final AtomicBoolean lent = new AtomicBoolean(false);
    private volatile SupportSQLiteStatement statement;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public SupportSQLiteStatement acquire() {
        database.assertNotMainThread();
        if (!lent.compareAndSet(false, true)) return database.compileStatement(createQuery());
        if (statement == null) statement = database.compileStatement(createQuery());
        return statement;
    }

    public void release(SupportSQLiteStatement statement) {
        if (statement == this.statement) lent.set(false);
    }
}
