package com.peltelin.driver.msg.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Reads of table broadcastcard; times are seconds, every read is limited to one driver's key.
 * A message is live at time now when it started between the cutoff and now and has not ended.
 */
@Dao
public interface HomeMsgDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(HomeMsg msg);

    @Update
    int update(HomeMsg msg);

    @Query("DELETE FROM broadcastcard WHERE type = :type AND sub_type = :subType AND msg_key = :key")
    int delete(int type, int subType, String key);

    @Query("DELETE FROM broadcastcard WHERE msg_key = :key")
    int deleteByKey(String key);

    @Query("SELECT * FROM broadcastcard WHERE msg_id = :msgId AND msg_key = :key AND start_time >= :cutoff"
            + " AND start_time <= :now LIMIT 1")
    HomeMsg findByMsgId(String msgId, long now, long cutoff, String key);

    /** Live home-page-only messages (box type -999), newest first. */
    @Query("SELECT * FROM broadcastcard WHERE msg_key = :key AND box_type = -999 AND start_time >= :cutoff"
            + " AND start_time <= :now AND (end_time = 0 OR end_time >= :now) ORDER BY start_time DESC")
    List<HomeMsg> getBlockMsgs(long now, long cutoff, String key);

    /** All live messages, newest first. */
    @Query("SELECT * FROM broadcastcard WHERE msg_key = :key AND start_time >= :cutoff"
            + " AND start_time <= :now AND (end_time = 0 OR end_time >= :now) ORDER BY start_time DESC")
    List<HomeMsg> getMsgs(long now, long cutoff, String key);

    /** Messages of the message box (any box type but the excluded one) since the cutoff, newest first. */
    @Query("SELECT * FROM broadcastcard WHERE msg_key = :key AND start_time >= :cutoff AND box_type != :excludedBoxType"
            + " ORDER BY start_time DESC")
    List<HomeMsg> getMsgBoxMsgs(long cutoff, String key, int excludedBoxType);

    @Query("SELECT COUNT(*) FROM broadcastcard WHERE msg_key = :key AND start_time >= :cutoff"
            + " AND box_type != :excludedBoxType AND is_read = 0")
    int countUnReadMsgBoxMsgs(long cutoff, String key, int excludedBoxType);
}
