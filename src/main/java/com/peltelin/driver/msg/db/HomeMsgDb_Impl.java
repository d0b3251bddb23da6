/*
 * Implements the database in the shape Room generates: it builds the SQLite open helper for schema
 * version 2, tracks the broadcastcard table for invalidation, and creates the DAO lazily.
 */
package com.peltelin.driver.msg.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

public final class HomeMsgDb_Impl extends HomeMsgDb {
    private volatile HomeMsgDao homeMsgDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper checks the two identity hashes against those stored in the file when it
        // opens it, and OpenHelperCallback is given version 2.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new OpenHelperCallback(this, 2), "4ceb074cef208dbc713169aa2843c4d7", "fdab5a603f681e17409812e592628bd1")).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "broadcastcard");
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `broadcastcard`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletions back to the
            // main file. VACUUM runs only outside any enclosing transaction, since SQLite refuses
            // it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /** Called by the open helper once the database is open: Room's own bookkeeping. */
    void onOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public HomeMsgDao homeMsgDao() {
        // Lazy creation with double-checked locking on the volatile field, so every caller shares
        // one DAO.
        if (this.homeMsgDao != null) {
            return this.homeMsgDao;
        }
        synchronized (this) {
            if (this.homeMsgDao == null) {
                this.homeMsgDao = new HomeMsgDao_Impl(this);
            }
        }
        return this.homeMsgDao;
    }
}
