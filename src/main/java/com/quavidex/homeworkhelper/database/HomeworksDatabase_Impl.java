package com.quavidex.homeworkhelper.database;

import android.content.Context;

import androidx.room.c0_2;
import androidx.room.d0_2;
import androidx.room.e0_2;
import androidx.room.f_2;
import androidx.room.p_2;

import com.quavidex.homeworkhelper.database.homeworks.data.HomeworksDao;
import com.quavidex.homeworkhelper.database.homeworks.data.HomeworksDao_Impl;
import com.quavidex.homeworkhelper.database.messages.data.MessagesDao;
import com.quavidex.homeworkhelper.database.messages.data.MessagesDao_Impl;

import h4.a_2;

import i2.h_2;

import j4.b_2;
import j4.c_2;
import j4.e_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rc.g_2;

public final class HomeworksDatabase_Impl extends HomeworksDatabase {
    private volatile HomeworksDao _homeworksDao;
    private volatile MessagesDao _messagesDao;

    @Override
    public e_2 createOpenHelper(f_2 configuration) {
        e0_2 openHelperCallback = new e0_2(configuration, new c0_2(1) {
            @Override
            public void createAllTables(b_2 db) {
                db.n("CREATE TABLE IF NOT EXISTS `Homework` (`title` TEXT NOT NULL, `documentUrl` TEXT NOT NULL, `sourceId` TEXT NOT NULL, `date` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.n("CREATE TABLE IF NOT EXISTS `Message` (`message` TEXT NOT NULL, `sender` TEXT NOT NULL, `homeworkId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here must equal the first hash passed to e0_2 below, or the
                // stored schema will not match on open.
                db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c89f7c9802a1eb9aa44633e441a82b11')");
            }

            @Override
            public void dropAllTables(b_2 db) {
                db.n("DROP TABLE IF EXISTS `Homework`");
                db.n("DROP TABLE IF EXISTS `Message`");
                List list = HomeworksDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((s4.f_2) it.next()).getClass();
                    }
                }
            }

            @Override
            public void onCreate(b_2 db) {
                List list = HomeworksDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        s4.f_2 callback = (s4.f_2) it.next();
                        callback.getClass();
                        g_2.m(db, "db");
                    }
                }
            }

            @Override
            public void onOpen(b_2 db) {
                // Store the handle before initialising the invalidation tracker and running
                // callbacks, which work on this open database.
                HomeworksDatabase_Impl.this.mDatabase = db;
                HomeworksDatabase_Impl.this.internalInitInvalidationTracker(db);
                List list = HomeworksDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((s4.f_2) it.next()).getClass();
                        s4.f_2.a(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(b_2 db) {
            }

            @Override
            public void onPreMigrate(b_2 db) {
                h_2.C(db);
            }

            @Override
            public d0_2 onValidateSchema(b_2 db) {
                HashMap map = new HashMap(5);
                // These entries mirror the CREATE TABLE statement: only id gets 1 as its first
                // argument, matching its PRIMARY KEY.
                map.put("title", new a_2(0, "title", "TEXT", null, true, 1));
                map.put("documentUrl", new a_2(0, "documentUrl", "TEXT", null, true, 1));
                map.put("sourceId", new a_2(0, "sourceId", "TEXT", null, true, 1));
                map.put("date", new a_2(0, "date", "TEXT", null, true, 1));
                map.put("id", new a_2(1, "id", "INTEGER", null, true, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                h4.e_2 expectedHomework = new h4.e_2("Homework", map, hashSet, hashSet2);
                h4.e_2 foundHomework = h4.e_2.a(db, "Homework");
                // Validation stops at the first mismatch, so a Message mismatch is reported only
                // after Homework passes.
                if (!expectedHomework.equals(foundHomework)) {
                    return new d0_2(false, "Homework(com.quavidex.homeworkhelper.database.homeworks.data.Homework).\n Expected:\n" + expectedHomework + "\n Found:\n" + foundHomework);
                }
                HashMap map2 = new HashMap(4);
                map2.put("message", new a_2(0, "message", "TEXT", null, true, 1));
                map2.put("sender", new a_2(0, "sender", "TEXT", null, true, 1));
                map2.put("homeworkId", new a_2(0, "homeworkId", "INTEGER", null, true, 1));
                map2.put("id", new a_2(1, "id", "INTEGER", null, true, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                h4.e_2 expectedMessage = new h4.e_2("Message", map2, hashSet3, hashSet4);
                h4.e_2 foundMessage = h4.e_2.a(db, "Message");
                if (expectedMessage.equals(foundMessage)) {
                    return new d0_2(true, null);
                }
                // The failure text names the table and entity class, then the expected and found
                // definitions.
                return new d0_2(false, "Message(com.quavidex.homeworkhelper.database.messages.data.Message).\n Expected:\n" + expectedMessage + "\n Found:\n" + foundMessage);
            }
        }, "c89f7c9802a1eb9aa44633e441a82b11", "49f627b0ca71c49e340d5357551aca9f");
        Context context = configuration.a;
        g_2.m(context, "context");
        c_2 openHelperConfig = new c_2(context, configuration.b, openHelperCallback, false);
        return configuration.c.b(openHelperConfig);
    }

    @Override
    public void clearAllTables() {
        // Clearing does blocking database work, so it is rejected on the main thread.
        super.assertNotMainThread();
        b_2 db = ((k4.f_2) super.getOpenHelper()).b();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            db.n("DELETE FROM `Homework`");
            db.n("DELETE FROM `Message`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoint the write-ahead log into the main file; the result is closed at once
            // because only the side effect matters.
            db.a0("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it runs only after endTransaction and
            // only when db.u0() is false.
            if (!db.u0()) {
                db.n("VACUUM");
            }
        }
    }

    @Override
    public p_2 createInvalidationTracker() {
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        // Both tables are tracked so observers of either see changes.
        return new p_2(this, map, map2, "Homework", "Message");
    }

    @Override
    public List<g4.a_2> getAutoMigrations(Map<Class<Object>, Object> map) {
        return new ArrayList();
    }

    @Override
    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to the converter classes its implementation needs.
        HashMap map = new HashMap();
        map.put(MessagesDao.class, MessagesDao_Impl.getRequiredConverters());
        map.put(HomeworksDao.class, HomeworksDao_Impl.getRequiredConverters());
        return map;
    }

    @Override
    public HomeworksDao homeworks() {
        HomeworksDao homeworksDao;
        // Fast path without locking; the volatile field makes a published DAO visible to all
        // threads.
        if (this._homeworksDao != null) {
            return this._homeworksDao;
        }
        synchronized (this) {
            // Checked again under the lock, so concurrent first calls create only one DAO.
            if (this._homeworksDao == null) {
                this._homeworksDao = new HomeworksDao_Impl(this);
            }
            homeworksDao = this._homeworksDao;
        }
        return homeworksDao;
    }

    @Override
    public MessagesDao messages() {
        MessagesDao messagesDao;
        // Fast path without locking; the volatile field makes a published DAO visible to all
        // threads.
        if (this._messagesDao != null) {
            return this._messagesDao;
        }
        synchronized (this) {
            // Checked again under the lock, so concurrent first calls create only one DAO.
            if (this._messagesDao == null) {
                this._messagesDao = new MessagesDao_Impl(this);
            }
            messagesDao = this._messagesDao;
        }
        return messagesDao;
    }
}
