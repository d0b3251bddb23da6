package com.peltelin.driver.msg.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema of HomeMsgDb (table broadcastcard): creates, drops and validates it for RoomOpenHelper,
 * which records the identity hash itself.
 */
final class OpenHelperCallback extends RoomOpenHelper.Delegate {
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `broadcastcard` ("
            + "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` TEXT, `type` INTEGER NOT NULL,"
            + " `sub_type` INTEGER NOT NULL, `box_type` INTEGER NOT NULL, `title` TEXT, `text` TEXT, `url` TEXT,"
            + " `audio_url` TEXT, `oid` TEXT, `uid` INTEGER NOT NULL, `start_time` INTEGER NOT NULL,"
            + " `end_time` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `msg_key` TEXT)";

    private final HomeMsgDb_Impl db;

    OpenHelperCallback(HomeMsgDb_Impl db, int version) {
        super(version);
        this.db = db;
    }

    @Override
    protected void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(CREATE_TABLE);
    }

    @Override
    protected void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `broadcastcard`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
    }

    @Override
    protected void onOpen(SupportSQLiteDatabase _db) {
        db.onOpened(_db);
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        TableInfo found = TableInfo.read(_db, "broadcastcard");
        String[] expected = {"_id", "msg_id", "type", "sub_type", "box_type", "title", "text", "url",
                "audio_url", "oid", "uid", "start_time", "end_time", "is_read", "msg_key"};
        HashSet<String> missing = new HashSet<>();
        for (String column : expected) {
            if (!found.columns.containsKey(column)) {
                missing.add(column);
            }
        }
        if (!missing.isEmpty()) {
            return new RoomOpenHelper.ValidationResult(false, "broadcastcard misses columns " + missing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
