package com.peltelin.driver.msg.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeMsgDao over table broadcastcard (written by hand in the shape Room generates); every value
 * is bound as a parameter.
 */
public final class HomeMsgDao_Impl implements HomeMsgDao {
    static final String COLUMNS = "`_id`,`msg_id`,`type`,`sub_type`,`box_type`,`title`,`text`,`url`,"
            + "`audio_url`,`oid`,`uid`,`start_time`,`end_time`,`is_read`,`msg_key`";

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<HomeMsg> __insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<HomeMsg> __updateAdapter;
    private final SharedSQLiteStatement __delete;
    private final SharedSQLiteStatement __deleteByKey;

    public HomeMsgDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapter = new EntityInsertionAdapter<HomeMsg>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `broadcastcard` (" + COLUMNS
                        + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeMsg value) {
                bindAll(stmt, value);
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<HomeMsg>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `broadcastcard` SET `_id` = ?,`msg_id` = ?,`type` = ?,`sub_type` = ?,"
                        + "`box_type` = ?,`title` = ?,`text` = ?,`url` = ?,`audio_url` = ?,`oid` = ?,`uid` = ?,"
                        + "`start_time` = ?,`end_time` = ?,`is_read` = ?,`msg_key` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeMsg value) {
                bindAll(stmt, value);
                stmt.bindLong(16, value.mId);
            }
        };
        this.__delete = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM broadcastcard WHERE type = ? AND sub_type = ? AND msg_key = ?";
            }
        };
        this.__deleteByKey = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM broadcastcard WHERE msg_key = ?";
            }
        };
    }

    static void bindAll(SupportSQLiteStatement stmt, HomeMsg value) {
        stmt.bindLong(1, value.mId);
        bindString(stmt, 2, value.mMsgId);
        stmt.bindLong(3, value.mMsgType);
        stmt.bindLong(4, value.mMsgSubType);
        stmt.bindLong(5, value.mBoxType);
        bindString(stmt, 6, value.mTitle);
        bindString(stmt, 7, value.mText);
        bindString(stmt, 8, value.mUrl);
        bindString(stmt, 9, value.mAudioUrl);
        bindString(stmt, 10, value.mOid);
        stmt.bindLong(11, value.mUid);
        stmt.bindLong(12, value.mStartTime);
        stmt.bindLong(13, value.mEndTime);
        stmt.bindLong(14, value.mRead);
        bindString(stmt, 15, value.getKey());
    }

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insert(HomeMsg msg) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long id = __insertionAdapter.insertAndReturnId(msg);
            msg.mId = id;
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(HomeMsg msg) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int count = __updateAdapter.handle(msg);
            __db.setTransactionSuccessful();
            return count;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(int type, int subType, String key) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __delete.acquire();
        stmt.bindLong(1, type);
        stmt.bindLong(2, subType);
        bindString(stmt, 3, key);
        __db.beginTransaction();
        try {
            int count = stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return count;
        } finally {
            __db.endTransaction();
            __delete.release(stmt);
        }
    }

    @Override
    public int deleteByKey(String key) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __deleteByKey.acquire();
        bindString(stmt, 1, key);
        __db.beginTransaction();
        try {
            int count = stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return count;
        } finally {
            __db.endTransaction();
            __deleteByKey.release(stmt);
        }
    }

    @Override
    public HomeMsg findByMsgId(String msgId, long now, long cutoff, String key) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM broadcastcard WHERE msg_id = ? AND msg_key = ?"
                + " AND start_time >= ? AND start_time <= ? LIMIT 1", 4);
        bindQueryString(q, 1, msgId);
        bindQueryString(q, 2, key);
        q.bindLong(3, cutoff);
        q.bindLong(4, now);
        List<HomeMsg> rs = list(q);
        return rs.isEmpty() ? null : rs.get(0);
    }

    @Override
    public List<HomeMsg> getBlockMsgs(long now, long cutoff, String key) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM broadcastcard WHERE msg_key = ? AND box_type = -999"
                + " AND start_time >= ? AND start_time <= ? AND (end_time = 0 OR end_time >= ?)"
                + " ORDER BY start_time DESC", 4);
        bindQueryString(q, 1, key);
        q.bindLong(2, cutoff);
        q.bindLong(3, now);
        q.bindLong(4, now);
        return list(q);
    }

    @Override
    public List<HomeMsg> getMsgs(long now, long cutoff, String key) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM broadcastcard WHERE msg_key = ?"
                + " AND start_time >= ? AND start_time <= ? AND (end_time = 0 OR end_time >= ?)"
                + " ORDER BY start_time DESC", 4);
        bindQueryString(q, 1, key);
        q.bindLong(2, cutoff);
        q.bindLong(3, now);
        q.bindLong(4, now);
        return list(q);
    }

    @Override
    public List<HomeMsg> getMsgBoxMsgs(long cutoff, String key, int excludedBoxType) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM broadcastcard WHERE msg_key = ?"
                + " AND start_time >= ? AND box_type != ? ORDER BY start_time DESC", 3);
        bindQueryString(q, 1, key);
        q.bindLong(2, cutoff);
        q.bindLong(3, excludedBoxType);
        return list(q);
    }

    @Override
    public int countUnReadMsgBoxMsgs(long cutoff, String key, int excludedBoxType) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM broadcastcard WHERE msg_key = ?"
                + " AND start_time >= ? AND box_type != ? AND is_read = 0", 3);
        bindQueryString(q, 1, key);
        q.bindLong(2, cutoff);
        q.bindLong(3, excludedBoxType);
        __db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(__db, q, false, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            q.release();
        }
    }

    private static void bindQueryString(RoomSQLiteQuery q, int index, String value) {
        if (value == null) {
            q.bindNull(index);
        } else {
            q.bindString(index, value);
        }
    }

    private List<HomeMsg> list(RoomSQLiteQuery q) {
        __db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(__db, q, false, null);
        try {
            List<HomeMsg> rs = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                rs.add(read(c));
            }
            return rs;
        } finally {
            c.close();
            q.release();
        }
    }

    private static HomeMsg read(Cursor c) {
        HomeMsg m = new HomeMsg();
        m.mId = c.getLong(c.getColumnIndexOrThrow("_id"));
        m.mMsgId = c.getString(c.getColumnIndexOrThrow("msg_id"));
        m.mMsgType = c.getInt(c.getColumnIndexOrThrow("type"));
        m.mMsgSubType = c.getInt(c.getColumnIndexOrThrow("sub_type"));
        m.mBoxType = c.getInt(c.getColumnIndexOrThrow("box_type"));
        m.mTitle = c.getString(c.getColumnIndexOrThrow("title"));
        m.mText = c.getString(c.getColumnIndexOrThrow("text"));
        m.mUrl = c.getString(c.getColumnIndexOrThrow("url"));
        m.mAudioUrl = c.getString(c.getColumnIndexOrThrow("audio_url"));
        m.mOid = c.getString(c.getColumnIndexOrThrow("oid"));
        m.mUid = c.getLong(c.getColumnIndexOrThrow("uid"));
        m.mStartTime = c.getLong(c.getColumnIndexOrThrow("start_time"));
        m.mEndTime = c.getLong(c.getColumnIndexOrThrow("end_time"));
        m.mRead = c.getInt(c.getColumnIndexOrThrow("is_read"));
        m.mKey = c.getString(c.getColumnIndexOrThrow("msg_key"));
        return m;
    }
}
