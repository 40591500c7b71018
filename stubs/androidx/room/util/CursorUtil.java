// Stand-in for androidx.room:room-runtime's CursorUtil: column lookup for generated DAO code.
package androidx.room.util;

import android.database.Cursor;

public final class CursorUtil {
    private CursorUtil() {
    }

    public static int getColumnIndexOrThrow(Cursor c, String name) {
        // Unlike Room's, no retry with the name in backticks before throwing.
        return c.getColumnIndexOrThrow(name);
    }
}
