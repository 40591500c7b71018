// Stand-in for androidx.sqlite:sqlite's SupportSQLiteProgram: a compiled SQL program's arguments (1-based).
package androidx.sqlite.db;

/**
 * Only long and string binding here; androidx's also binds null, double and blob.
 */
public interface SupportSQLiteProgram {
    void bindLong(int index, long value);

    void bindString(int index, String value);
}
