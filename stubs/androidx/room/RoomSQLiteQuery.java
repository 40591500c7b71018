// Stand-in for androidx.room:room-runtime's RoomSQLiteQuery: a DAO query's SQL with the arguments bound to it,
// bound again to each statement that runs it. (No pool here: release has nothing to give back.)
package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class RoomSQLiteQuery implements SupportSQLiteQuery {
    private final String query;
    private final Long[] longBindings;

    private RoomSQLiteQuery(String query, int argumentCount) {
        this.query = query;
        this.longBindings = new Long[argumentCount + 1];
    }

    public static RoomSQLiteQuery acquire(String query, int argumentCount) {
        return new RoomSQLiteQuery(query, argumentCount);
    }

    /**
     * Only longs bind here; Room's query also binds strings, doubles, blobs and nulls.
     */
    public void bindLong(int index, long value) {
        longBindings[index] = value;
    }

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        for (int i = 1; i < longBindings.length; i++) {
            if (longBindings[i] != null) statement.bindLong(i, longBindings[i]);
        }
    }

    public void release() {
    }
}
