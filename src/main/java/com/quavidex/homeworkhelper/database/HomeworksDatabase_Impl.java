/*
 * Room database implementation for two tables, Homework and Message, at schema version 1.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates the tables
 * and forwards create, open and destructive-migration events to registered RoomDatabase callbacks.
 * The helper itself comes from the configured SQLite open-helper factory. clearAllTables empties
 * both tables in one transaction, then checkpoints the write-ahead log and vacuums. homeworks()
 * and messages() each create their DAO lazily, once, under double-checked locking.
 */
package com.quavidex.homeworkhelper.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quavidex.homeworkhelper.database.homeworks.data.HomeworksDao;
import com.quavidex.homeworkhelper.database.homeworks.data.HomeworksDao_Impl;
import com.quavidex.homeworkhelper.database.messages.data.MessagesDao;
import com.quavidex.homeworkhelper.database.messages.data.MessagesDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class HomeworksDatabase_Impl extends HomeworksDatabase {
    /**
     * Volatile so that a DAO built under the lock is seen fully constructed by threads that read
     * it without locking.
     */
    private volatile HomeworksDao _homeworksDao;
    private volatile MessagesDao _messagesDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Both tables use an auto-increment integer id as their primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Homework` (`title` TEXT NOT NULL, `documentUrl` TEXT NOT NULL, `sourceId` TEXT NOT NULL, `date` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // homeworkId is a plain integer with no foreign key, which matches the empty
                // foreign-key set checked in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`message` TEXT NOT NULL, `sender` TEXT NOT NULL, `homeworkId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Room's own bookkeeping table, holding one row with id 42 and the schema identity
                // hash.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here must equal the first hash passed to RoomOpenHelper below, or
                // the stored schema will not match on open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c89f7c9802a1eb9aa44633e441a82b11')");
            }

            // Runs on destructive migration: it drops both tables and then notifies each
            // registered callback. mCallbacks may be null when none were added.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Homework`");
                db.execSQL("DROP TABLE IF EXISTS `Message`");
                List list = HomeworksDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(db);
                    }
                }
            }

            // Forwards first-time creation to the registered callbacks once the tables exist.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List list = HomeworksDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) it.next();
                        callback.onCreate(db);
                    }
                }
            }

            // mDatabase is set before the invalidation tracker is initialized on it, and callbacks
            // run last so they see a ready database.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                HomeworksDatabase_Impl.this.mDatabase = db;
                HomeworksDatabase_Impl.this.internalInitInvalidationTracker(db);
                List list = HomeworksDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Removes full-text-search sync triggers before migrations run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares the expected layout of each table with what TableInfo.read finds on disk,
            // checking Homework first. The first mismatch returns false with an
            // expected-versus-found message, and only two matches return true.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap columnsHomework = new HashMap(5);
                // These entries mirror the CREATE TABLE statement: only id gets 1 as its primary key
                // position, matching its PRIMARY KEY.
                columnsHomework.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsHomework.put("documentUrl", new TableInfo.Column("documentUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsHomework.put("sourceId", new TableInfo.Column("sourceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsHomework.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsHomework.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets require the on-disk table to have no foreign keys and no indices.
                HashSet foreignKeysHomework = new HashSet(0);
                HashSet indicesHomework = new HashSet(0);
                TableInfo expectedHomework = new TableInfo("Homework", columnsHomework, foreignKeysHomework, indicesHomework);
                TableInfo foundHomework = TableInfo.read(db, "Homework");
                if (!expectedHomework.equals(foundHomework)) {
                    return new RoomOpenHelper.ValidationResult(false, "Homework(com.quavidex.homeworkhelper.database.homeworks.data.Homework).\n Expected:\n" + expectedHomework + "\n Found:\n" + foundHomework);
                }
                HashMap columnsMessage = new HashMap(4);
                columnsMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMessage.put("sender", new TableInfo.Column("sender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMessage.put("homeworkId", new TableInfo.Column("homeworkId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet foreignKeysMessage = new HashSet(0);
                HashSet indicesMessage = new HashSet(0);
                TableInfo expectedMessage = new TableInfo("Message", columnsMessage, foreignKeysMessage, indicesMessage);
                TableInfo foundMessage = TableInfo.read(db, "Message");
                if (expectedMessage.equals(foundMessage)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "Message(com.quavidex.homeworkhelper.database.messages.data.Message).\n Expected:\n" + expectedMessage + "\n Found:\n" + foundMessage);
            }
        }, "c89f7c9802a1eb9aa44633e441a82b11", "49f627b0ca71c49e340d5357551aca9f");
        Context context = configuration.context;
        // Fails with a NullPointerException naming context when the configuration has none.
        Objects.requireNonNull(context, "context");
        SupportSQLiteOpenHelper.Configuration openHelperConfig = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelperCallback, false);
        return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database allows main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `Homework`");
            db.execSQL("DELETE FROM `Message`");
            super.setTransactionSuccessful();
        } finally {
            // The checkpoint and VACUUM sit in finally, so they run even after a failed delete.
            super.endTransaction();
            // A full WAL checkpoint copies logged changes into the main database file; the
            // returned cursor is closed at once.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it runs only after endTransaction and
            // only when db.inTransaction() is false.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker watches only Homework and Message
        // for changes.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "Homework", "Message");
    }

    /**
     * No auto-migrations are declared, so this list and the spec set below are empty.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converters its generated implementation requires.
        HashMap typeConverters = new HashMap();
        typeConverters.put(MessagesDao.class, MessagesDao_Impl.getRequiredConverters());
        typeConverters.put(HomeworksDao.class, HomeworksDao_Impl.getRequiredConverters());
        return typeConverters;
    }

    /**
     * Double-checked locking: the unlocked read returns an existing DAO without synchronizing, and
     * the second check under the lock ensures two racing threads still create only one instance.
     */
    @Override
    public HomeworksDao homeworks() {
        HomeworksDao homeworksDao;
        if (this._homeworksDao != null) {
            return this._homeworksDao;
        }
        synchronized (this) {
            if (this._homeworksDao == null) {
                this._homeworksDao = new HomeworksDao_Impl(this);
            }
            homeworksDao = this._homeworksDao;
        }
        return homeworksDao;
    }

    /**
     * Same lazy, single-instance creation as homeworks().
     */
    @Override
    public MessagesDao messages() {
        MessagesDao messagesDao;
        if (this._messagesDao != null) {
            return this._messagesDao;
        }
        synchronized (this) {
            if (this._messagesDao == null) {
                this._messagesDao = new MessagesDao_Impl(this);
            }
            messagesDao = this._messagesDao;
        }
        return messagesDao;
    }
}
