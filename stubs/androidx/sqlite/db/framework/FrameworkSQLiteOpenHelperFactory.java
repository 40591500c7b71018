// Stand-in for androidx.sqlite:sqlite-framework's FrameworkSQLiteOpenHelperFactory (and FrameworkSQLiteOpenHelper):
// a SupportSQLiteOpenHelper over android.database.sqlite.SQLiteOpenHelper, file at context.getDatabasePath(name).
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        String name = configuration.useNoBackupDirectory && configuration.name != null
                ? new File(configuration.context.getNoBackupFilesDir(), configuration.name).getPath() : configuration.name;
        // Unlike the library's helper, this one does not pass onConfigure or onDowngrade on to the
        // callback, and it wraps the database in a new FrameworkSQLiteDatabase on each call
        // instead of reusing one wrapper.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.context, name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(new FrameworkSQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(new FrameworkSQLiteDatabase(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(new FrameworkSQLiteDatabase(db));
            }
        };
        return new SupportSQLiteOpenHelper() {
            @Override
            public SupportSQLiteDatabase getWritableDatabase() {
                return new FrameworkSQLiteDatabase(helper.getWritableDatabase());
            }

            @Override
            public void close() {
                helper.close();
            }
        };
    }
}
