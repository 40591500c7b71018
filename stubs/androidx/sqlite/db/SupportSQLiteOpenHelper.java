// Stand-in for androidx.sqlite:sqlite's SupportSQLiteOpenHelper with its Configuration, Callback and Factory:
// opens (creating or upgrading) a database file and hands it out.
package androidx.sqlite.db;

import android.content.Context;

/**
 * No getReadableDatabase or getDatabaseName here.
 */
public interface SupportSQLiteOpenHelper {
    SupportSQLiteDatabase getWritableDatabase();

    void close();

    final class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;
        public final boolean useNoBackupDirectory;

        public Configuration(Context context, String name, Callback callback, boolean useNoBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.useNoBackupDirectory = useNoBackupDirectory;
        }
    }

    /**
     * Lacks onConfigure, onDowngrade and onCorruption; in the real Callback a downgrade throws by
     * default.
     */
    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }
}
