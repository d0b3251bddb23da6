package com.didi.sdk.business.location_report.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashSet;

/**
 * Schema of DriverDatabase (table track: the id, the embedded location, sensor and order columns,
 * the phone and the map extra data); creates, drops and validates it for RoomOpenHelper.
 */
final class DriverDatabaseOpenDelegate extends RoomOpenHelper.Delegate {

    static final String[] COLUMNS = {"id", "direction", "accuracy", "lat", "lng", "timestamp", "speed", "provider",
            "accelerometer_x", "accelerometer_y", "accelerometer_z", "orientation_yaw", "orientation_roll",
            "orientation_pitch", "track_id", "flag_carpool", "order_status", "phone", "map_extra_point_data"};

    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `track` ("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT, `direction` REAL, `accuracy` REAL, `lat` REAL, `lng` REAL,"
            + " `timestamp` INTEGER, `speed` REAL, `provider` TEXT, `accelerometer_x` REAL, `accelerometer_y` REAL,"
            + " `accelerometer_z` REAL, `orientation_yaw` REAL, `orientation_roll` REAL, `orientation_pitch` REAL,"
            + " `track_id` TEXT, `flag_carpool` INTEGER, `order_status` INTEGER, `phone` TEXT,"
            + " `map_extra_point_data` BLOB)";

    private final DriverDatabase_Impl db;

    DriverDatabaseOpenDelegate(DriverDatabase_Impl db, int version) {
        super(version);
        this.db = db;
    }

    @Override
    protected void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(CREATE_TABLE);
    }

    @Override
    protected void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `track`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
    }

    @Override
    protected void onOpen(SupportSQLiteDatabase _db) {
        db.openedDatabase(_db);
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        TableInfo found = TableInfo.read(_db, "track");
        HashSet<String> missing = new HashSet<>();
        for (String column : COLUMNS) {
            if (!found.columns.containsKey(column)) {
                missing.add(column);
            }
        }
        if (!missing.isEmpty()) {
            return new RoomOpenHelper.ValidationResult(false, "track misses columns " + missing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
