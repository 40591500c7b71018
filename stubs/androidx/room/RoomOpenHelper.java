// Stand-in for androidx.room:room-runtime's RoomOpenHelper (with Delegate and ValidationResult): the open-helper
// callback that creates the schema through the generated delegate and checks, on each open, that the stored
// identity hash (or, lacking one, the tables themselves) matches the compiled schema.
package androidx.room;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
    private final Delegate delegate;
    private final String identityHash;
    private final String legacyHash;

    /**
     * The configuration is ignored here, while Room keeps it to find migrations.
     */
    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // createAllTables also stores the identity hash in room_master_table.
        delegate.createAllTables(db);
        delegate.onCreate(db);
    }

    /**
     * Always throws in this stub. Room first tries the builder's migrations for the version range,
     * then destructive migration if allowed, and throws only when neither applies.
     */
    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found.");
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        checkIdentity(db);
        delegate.onOpen(db);
    }

    private void checkIdentity(SupportSQLiteDatabase db) {
        boolean hasMasterTable;
        try (Cursor c = db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = '" + RoomMasterTable.TABLE_NAME + "'")) {
            hasMasterTable = c.moveToFirst();
        }
        if (hasMasterTable) {
            String storedHash = null;
            try (Cursor c = db.query(RoomMasterTable.READ_QUERY)) {
                if (c.moveToFirst()) storedHash = c.getString(0);
            }
            if (!identityHash.equals(storedHash) && !legacyHash.equals(storedHash)) {
                throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number. Expected identity hash: "
                        + identityHash + ", found: " + storedHash);
            }
        } else {
            // Tables made without Room: accept them only if they match the entities, then record the hash.
            ValidationResult result = delegate.onValidateSchema(db);
            if (!result.isValid) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.expectedFoundMsg);
            }
            delegate.onPostMigrate(db);
            db.execSQL(RoomMasterTable.CREATE_QUERY);
            db.execSQL(RoomMasterTable.createInsertQuery(identityHash));
        }
    }

    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SupportSQLiteDatabase db);

        public abstract void dropAllTables(SupportSQLiteDatabase db);

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onOpen(SupportSQLiteDatabase db);

        public void onPreMigrate(SupportSQLiteDatabase db) {
        }

        public void onPostMigrate(SupportSQLiteDatabase db) {
        }

        public abstract ValidationResult onValidateSchema(SupportSQLiteDatabase db);
    }

    public static class ValidationResult {
        public final boolean isValid;
        public final String expectedFoundMsg;

        public ValidationResult(boolean isValid, String expectedFoundMsg) {
            this.isValid = isValid;
            this.expectedFoundMsg = expectedFoundMsg;
        }
    }
}
