// Stand-in for androidx.room:room-runtime's InvalidationTracker (and its tracking LiveData): temporary triggers
// mark each written table in a log; after a transaction the log is read and the LiveData observing those tables
// run their query again, off the main thread, posting the result.
package androidx.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;

public class InvalidationTracker {
    private static final String LOG = "room_invalidation_log";
    private static final Executor queryExecutor = ExecutorsKt.asExecutor(Dispatchers.getIO());

    private final Map<String, String> shadowTablesMap;
    private final Map<String, Set<String>> viewTables;
    private final String[] tableNames;
    private final Set<TrackingLiveData<?>> activeLiveData = ConcurrentHashMap.newKeySet();
    private volatile SupportSQLiteDatabase db;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
                               Map<String, Set<String>> viewTables, String... tableNames) {
        this.shadowTablesMap = shadowTablesMap;
        this.viewTables = viewTables;
        this.tableNames = new String[tableNames.length];
        for (int i = 0; i < tableNames.length; i++) this.tableNames[i] = tableNames[i].toLowerCase(Locale.US);
    }

    void internalInit(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TEMP TABLE IF NOT EXISTS " + LOG + " (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
        for (int id = 0; id < tableNames.length; id++) {
            // An FTS table is written through its shadow (content) table.
            String table = shadowTablesMap.getOrDefault(tableNames[id], tableNames[id]);
            db.execSQL("INSERT OR IGNORE INTO " + LOG + " (table_id) VALUES (" + id + ")");
            for (String op : new String[]{"INSERT", "UPDATE", "DELETE"}) {
                db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_invalidation_" + table + "_" + op + "` AFTER " + op + " ON `" + table
                        + "` BEGIN UPDATE " + LOG + " SET invalidated = 1 WHERE table_id = " + id + "; END");
            }
        }
        this.db = db;
    }

    /** Reads and clears the log of written tables, then re-runs the queries of the active LiveData on them. */
    void refresh() {
        SupportSQLiteDatabase db = this.db;
        if (db == null) return;
        Set<String> invalidated = new HashSet<>();
        db.beginTransaction();
        try {
            try (Cursor c = db.query("SELECT table_id FROM " + LOG + " WHERE invalidated = 1")) {
                while (c.moveToNext()) invalidated.add(tableNames[c.getInt(0)]);
            }
            if (!invalidated.isEmpty()) db.execSQL("UPDATE " + LOG + " SET invalidated = 0 WHERE invalidated = 1");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        for (TrackingLiveData<?> liveData : activeLiveData) {
            if (!Collections.disjoint(liveData.tables, invalidated)) liveData.compute();
        }
    }

    /**
     * Unknown table names pass here and never match a refresh; the real tracker throws for them.
     */
    public <T> LiveData<T> createLiveData(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        Set<String> tables = new HashSet<>();
        for (String name : tableNames) {
            String table = name.toLowerCase(Locale.US);
            tables.addAll(viewTables.getOrDefault(table, Collections.singleton(table)));
        }
        return new TrackingLiveData<>(tables, computeFunction);
    }

    private final class TrackingLiveData<T> extends LiveData<T> {
        final Set<String> tables;
        private final Callable<T> computeFunction;

        TrackingLiveData(Set<String> tables, Callable<T> computeFunction) {
            this.tables = tables;
            this.computeFunction = computeFunction;
        }

        @Override
        protected void onActive() {
            activeLiveData.add(this);
            compute();
        }

        @Override
        protected void onInactive() {
            activeLiveData.remove(this);
        }

        void compute() {
            queryExecutor.execute(this::run);
        }

        // One query at a time, posting in turn: the last value posted is from a query run after the last write.
        private synchronized void run() {
            try {
                postValue(computeFunction.call());
            } catch (Exception e) {
                throw new RuntimeException("Exception while computing database live data.", e);
            }
        }
    }
}
