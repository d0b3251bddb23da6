/*
 * Concrete Room database behind DriverDatabase. It builds the SQLite open helper, tracks
 * invalidation for the single track table, wipes that table on request and creates one
 * TrackDao_Impl on first use. The open helper hands schema work to a DriverDatabaseOpenDelegate,
 * which calls openedDatabase back once the database is open so the invalidation tracker can start.
 */
package com.didi.sdk.business.location_report.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.didi.sdk.business.core.locationreport.db.TrackDao;

import java.util.HashMap;
import java.util.Set;

public final class DriverDatabase_Impl extends DriverDatabase {
    /**
     * Volatile for the double-checked lazy creation in trackDao().
     */
    private volatile TrackDao _trackDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // schema creation and validation live in the version 1 delegate
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
                new DriverDatabaseOpenDelegate(this, 1),
                "95811fa06dfa4e7343a50b22c83ee432", "1d93bc2b8c39978d0fa0b0e5a0418575");
        // Named after the Room configuration, so the file is the name given to
        // Room.databaseBuilder, and driven by the RoomOpenHelper callback built just above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the Room configuration; if the builder sets none, Room supplies
        // its framework SQLite factory.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // With no shadow tables or views, observers are told only about changes to the track
        // table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables,"track");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread because the delete, checkpoint and VACUUM below all
        // run synchronously.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `track`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so the checkpoint and VACUUM follow even when the delete fails;
            // VACUUM is skipped while an outer transaction is still open, because SQLite cannot
            // vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /** Called by the open delegate once the database is open: Room's own bookkeeping. */
    void openedDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public TrackDao trackDao() {
        // Fast path without a lock once the DAO exists; the second check inside the lock stops two
        // threads from each creating an instance.
        if (_trackDao != null) {
            return _trackDao;
        } else {
            synchronized(this) {
                if(_trackDao == null) {
                    _trackDao = new TrackDao_Impl(this);
                }
                return _trackDao;
            }
        }
    }
}
