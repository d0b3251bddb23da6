package com.peltelin.driver.msg.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Moves table broadcastcard between schema versions. Its rows are messages the backend and push
 * send again, so the table is rebuilt in the new shape instead of converted row by row.
 */
final class VersionMigration extends Migration {

    VersionMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS `broadcastcard`");
        database.execSQL(OpenHelperCallback.CREATE_TABLE);
    }
}
