package com.didi.sdk.business.location_report.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.didi.sdk.business.core.locationreport.db.MapDataTypeConverter;
import com.didi.sdk.business.core.locationreport.db.Track;
import com.didi.sdk.business.core.locationreport.db.TrackDao;

import java.util.ArrayList;
import java.util.List;

/**
 * TrackDao over table track (written by hand in the shape Room generates); every value is bound
 * as a parameter. An embedded group whose columns are all null reads back as null.
 */
public final class TrackDao_Impl implements TrackDao {

    private static final String SELECT = "SELECT * FROM track  WHERE phone == ? LIMIT ?";

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Track> __insertionAdapterOfTrack;
    private final SharedSQLiteStatement __preparedStmtOfClear;
    private final SharedSQLiteStatement __preparedStmtOfDeleteUpTo;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public TrackDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrack = new EntityInsertionAdapter<Track>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `track` (`id`,`direction`,`accuracy`,`lat`,`lng`,`timestamp`,`speed`,"
                        + "`provider`,`accelerometer_x`,`accelerometer_y`,`accelerometer_z`,`orientation_yaw`,"
                        + "`orientation_roll`,`orientation_pitch`,`track_id`,`flag_carpool`,`order_status`,`phone`,"
                        + "`map_extra_point_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Track value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                Track.LocationData location = value.locationData;
                if (location != null) {
                    stmt.bindDouble(2, location.direction);
                    stmt.bindDouble(3, location.accuracy);
                    stmt.bindDouble(4, location.lat);
                    stmt.bindDouble(5, location.lng);
                    stmt.bindLong(6, location.timestamp);
                    stmt.bindDouble(7, location.speed);
                    bindString(stmt, 8, location.provider);
                } else {
                    for (int i = 2; i <= 8; i++) {
                        stmt.bindNull(i);
                    }
                }
                Track.SensorData sensor = value.sensorData;
                if (sensor != null) {
                    stmt.bindDouble(9, sensor.accelerometerX);
                    stmt.bindDouble(10, sensor.accelerometerY);
                    stmt.bindDouble(11, sensor.accelerometerZ);
                    stmt.bindDouble(12, sensor.orientationYaw);
                    stmt.bindDouble(13, sensor.orientationRoll);
                    stmt.bindDouble(14, sensor.orientationPitch);
                } else {
                    for (int i = 9; i <= 14; i++) {
                        stmt.bindNull(i);
                    }
                }
                Track.OrderData order = value.orderData;
                if (order != null) {
                    bindString(stmt, 15, order.trackId);
                    stmt.bindLong(16, order.carpool);
                    stmt.bindLong(17, order.orderStatus);
                } else {
                    for (int i = 15; i <= 17; i++) {
                        stmt.bindNull(i);
                    }
                }
                bindString(stmt, 18, value.phone);
                byte[] extra = MapDataTypeConverter.toByteArray(value.mapExtraPointData);
                if (extra == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindBlob(19, extra);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE  FROM track";
            }
        };
        this.__preparedStmtOfDeleteUpTo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE  FROM track WHERE id <= ?";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM track WHERE id = ?";
            }
        };
    }

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insert(Track track) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long id = __insertionAdapterOfTrack.insertAndReturnId(track);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] insertAll(List<Track> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long[] ids = __insertionAdapterOfTrack.insertAndReturnIdsArray(list);
            __db.setTransactionSuccessful();
            return ids;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Track findByPhone(String phone) {
        List<Track> tracks = findByPhoneLimit(phone, 1);
        return tracks.isEmpty() ? null : tracks.get(0);
    }

    @Override
    public List<Track> findByPhoneLimit(String phone, long limit) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(SELECT, 2);
        if (phone == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, phone);
        }
        statement.bindLong(2, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            List<Track> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(read(cursor));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    private static boolean allNull(Cursor c, String... columns) {
        for (String column : columns) {
            if (!c.isNull(c.getColumnIndexOrThrow(column))) {
                return false;
            }
        }
        return true;
    }

    private static Track read(Cursor c) {
        Track track = new Track();
        int id = c.getColumnIndexOrThrow("id");
        track.id = c.isNull(id) ? null : c.getLong(id);
        if (!allNull(c, "direction", "accuracy", "lat", "lng", "timestamp", "speed", "provider")) {
            Track.LocationData location = new Track.LocationData();
            location.direction = c.getDouble(c.getColumnIndexOrThrow("direction"));
            location.accuracy = c.getDouble(c.getColumnIndexOrThrow("accuracy"));
            location.lat = c.getDouble(c.getColumnIndexOrThrow("lat"));
            location.lng = c.getDouble(c.getColumnIndexOrThrow("lng"));
            location.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
            location.speed = c.getDouble(c.getColumnIndexOrThrow("speed"));
            location.provider = c.getString(c.getColumnIndexOrThrow("provider"));
            track.locationData = location;
        }
        if (!allNull(c, "accelerometer_x", "accelerometer_y", "accelerometer_z", "orientation_yaw",
                "orientation_roll", "orientation_pitch")) {
            Track.SensorData sensor = new Track.SensorData();
            sensor.accelerometerX = c.getFloat(c.getColumnIndexOrThrow("accelerometer_x"));
            sensor.accelerometerY = c.getFloat(c.getColumnIndexOrThrow("accelerometer_y"));
            sensor.accelerometerZ = c.getFloat(c.getColumnIndexOrThrow("accelerometer_z"));
            sensor.orientationYaw = c.getFloat(c.getColumnIndexOrThrow("orientation_yaw"));
            sensor.orientationRoll = c.getFloat(c.getColumnIndexOrThrow("orientation_roll"));
            sensor.orientationPitch = c.getFloat(c.getColumnIndexOrThrow("orientation_pitch"));
            track.sensorData = sensor;
        }
        if (!allNull(c, "track_id", "flag_carpool", "order_status")) {
            track.orderData = new Track.OrderData(c.getInt(c.getColumnIndexOrThrow("order_status")),
                    c.getString(c.getColumnIndexOrThrow("track_id")),
                    c.getInt(c.getColumnIndexOrThrow("flag_carpool")));
        }
        track.phone = c.getString(c.getColumnIndexOrThrow("phone"));
        int extra = c.getColumnIndexOrThrow("map_extra_point_data");
        track.mapExtraPointData = MapDataTypeConverter.fromByteArray(c.isNull(extra) ? null : c.getBlob(extra));
        return track;
    }

    @Override
    public int clear() {
        return run(__preparedStmtOfClear, null);
    }

    @Override
    public int deleteUpTo(long lastOldestId) {
        return run(__preparedStmtOfDeleteUpTo, lastOldestId);
    }

    @Override
    public int delete(long id) {
        return run(__preparedStmtOfDelete, id);
    }

    private int run(SharedSQLiteStatement prepared, Long arg) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = prepared.acquire();
        if (arg != null) {
            stmt.bindLong(1, arg);
        }
        __db.beginTransaction();
        try {
            int rows = stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return rows;
        } finally {
            __db.endTransaction();
            prepared.release(stmt);
        }
    }

    @Override
    public int count() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM track", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
