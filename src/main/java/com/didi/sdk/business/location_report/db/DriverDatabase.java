/*
 * Room database for the track table, built once as a process-wide singleton and used through thin
 * wrappers over TrackDao. The inserts skip null or empty input with a log line and a sentinel
 * result instead of calling the DAO, while queries and deletes go straight to TrackDao.
 */
package com.didi.sdk.business.location_report.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.didi.sdk.business.api.ContextProvider;
import com.didi.sdk.business.core.locationreport.LocationReportConstants;
import com.didi.sdk.business.core.locationreport.db.Track;
import com.didi.sdk.business.core.locationreport.db.TrackDao;
import com.didi.sdk.business.location_report.LocationLog;

import java.util.List;

public abstract class DriverDatabase extends RoomDatabase {
    private static final String TAG = "DriverDatabase -> ";

    private static final String DB_NAME = "driver_v3.db";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * database.
     */
    static volatile DriverDatabase INSTANCE;

    public static DriverDatabase getInstance() {
        if (INSTANCE == null) {
            synchronized (DriverDatabase.class) {
                if (INSTANCE == null) {
                    // Built with the context from ContextProvider and TRUNCATE journal mode, so
                    // writes use a rollback journal rather than a write-ahead log.
                    INSTANCE = Room.databaseBuilder(ContextProvider.getInstance().getContext(), DriverDatabase.class, DB_NAME)
                            .setJournalMode(JournalMode.TRUNCATE)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    public abstract TrackDao trackDao();

    public long insert(Track track) {
        if (track == null) {
            LocationLog.log(TAG, "取消插入轨迹点.(数据为空)");
            // -1 reports that nothing was inserted; the DAO is never called.
            return -1;
        }
        return trackDao().insert(track);
    }

    public long[] insert(List<Track> tracks) {
        if (tracks == null || tracks.isEmpty()) {
            LocationLog.log(TAG, "取消批量插入轨迹点.(数据为空)");
            // An empty array rather than null, so callers can iterate the result without a check.
            return new long[0];
        }
        return trackDao().insertAll(tracks);
    }

    public List<Track> getTracks(String userId, int maxCount) {
        return trackDao().findByPhoneLimit(userId, maxCount);
    }

    public int delete(long id) {
        return trackDao().delete(id);
    }

    public int count() {
        return trackDao().count();
    }

    /**
     * Same as insert(Track), including its null check and -1 result.
     */
    public long insertTrack(Track track) {
        return insert(track);
    }

    /**
     * The phone's tracks, at most DEFAULT_UPLOAD_LOCATION_MAX_NUMBER, oldest first. The track table
     * holds only the tracks of this build's business type (the flavor's), so bizType narrows
     * nothing further.
     */
    public List<Track> queryUnreportedTracks(String phone, int bizType) {
        return getTracks(phone, LocationReportConstants.DEFAULT_UPLOAD_LOCATION_MAX_NUMBER);
    }

    /**
     * Hands the id straight to TrackDao.deleteUpTo and returns that call's int result.
     */
    public int deleteTracksUpTo(long lastOldestId) {
        return trackDao().deleteUpTo(lastOldestId);
    }

    public int deleteAllTracks() {
        return trackDao().clear();
    }
}
