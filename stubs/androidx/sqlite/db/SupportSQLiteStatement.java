// Stand-in for androidx.sqlite:sqlite's SupportSQLiteStatement: a compiled statement run repeatedly.
package androidx.sqlite.db;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    int executeUpdateDelete();

    long executeInsert();
}
