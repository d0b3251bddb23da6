package com.peltelin.driver.msg.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A home-page / message-box message, stored in table broadcastcard of HomeMsgDb and sent by the
 * backend in the message box list. Rows belong to one driver through their key.
 */
@Entity(tableName = "broadcastcard")
public class HomeMsg implements Serializable {

    /** Box type of messages shown only on the home page, never in the message box. */
    public static final int BOX_TYPE_NONE = -999;

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long mId;

    @SerializedName("msg_id")
    @ColumnInfo(name = "msg_id")
    public String mMsgId;

    @SerializedName("type")
    @ColumnInfo(name = "type")
    public int mMsgType;

    @SerializedName("sub_type")
    @ColumnInfo(name = "sub_type")
    public int mMsgSubType;

    @SerializedName("box_type")
    @ColumnInfo(name = "box_type")
    public int mBoxType;

    @SerializedName("title")
    @ColumnInfo(name = "title")
    public String mTitle;

    @SerializedName("text")
    @ColumnInfo(name = "text")
    public String mText;

    @SerializedName("url")
    @ColumnInfo(name = "url")
    public String mUrl;

    @SerializedName("audio_url")
    @ColumnInfo(name = "audio_url")
    public String mAudioUrl;

    @SerializedName("oid")
    @ColumnInfo(name = "oid")
    public String mOid;

    /** Driver the message belongs to; set from the session, not from the server. */
    @ColumnInfo(name = "uid")
    public long mUid;

    /** Seconds. */
    @SerializedName("start_time")
    @ColumnInfo(name = "start_time")
    public long mStartTime;

    /** Seconds; 0 means no end. */
    @SerializedName("end_time")
    @ColumnInfo(name = "end_time")
    public long mEndTime;

    @SerializedName("is_read")
    @ColumnInfo(name = "is_read")
    public int mRead;

    @ColumnInfo(name = "msg_key")
    public String mKey;

    public HomeMsg() {
    }

    @Ignore
    public static String buildKey(long driverId) {
        return "driver_" + driverId;
    }

    public String getKey() {
        if (mKey == null) {
            mKey = buildKey(mUid);
        }
        return mKey;
    }
}
