/*
 * A Room data-access interface for the track table, covering inserts, lookups by phone, counting,
 * and deletion by id or up to an id.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TrackDao {

    long INVALID_ID = -1L;

    @Insert
    long insert(Track track);

    @Insert
    long[] insertAll(List<Track> list);

    /**
     * In SQL, == never matches a null phone, so passing null finds nothing.
     */
    @Query("SELECT * FROM track  WHERE phone == :phone LIMIT 1")
    Track findByPhone(String phone);

    @Query("SELECT * FROM track  WHERE phone == :phone LIMIT :limit")
    List<Track> findByPhoneLimit(String phone, long limit);

    @Query("DELETE  FROM track")
    int clear();

    /**
     * Removes every row whose id is at most lastOldestId and returns how many were removed; for
     * example, ids 3, 5 and 8 with lastOldestId 5 remove 3 and 5.
     */
    @Query("DELETE  FROM track WHERE id <= :lastOldestId")
    int deleteUpTo(long lastOldestId);

    @Query("DELETE FROM track WHERE id = :id")
    int delete(long id);

    @Query("SELECT COUNT(*) FROM track")
    int count();
}
