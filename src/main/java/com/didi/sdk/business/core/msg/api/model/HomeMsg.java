package com.didi.sdk.business.core.msg.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One message of the message centre (also pushed as a marketing message to the home page).
 */
public class HomeMsg implements Serializable {

    @SerializedName("msg_id")
    public String mMsgId;

    /** Card type: ICardFactory makes the card for it. */
    @SerializedName("card_type")
    public int mCardType;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("text")
    public String mText;

    /** The card's button: its text and the page it opens. */
    @SerializedName("bottom")
    public Bottom mBottom;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("time")
    public long mTime;

    /** Driver the message was received for; set from the session. */
    @SerializedName("uid")
    public long mUid;

    @SerializedName("statistics_content")
    public String mStatisticsContent;

    /** The tab this message was listed under; set by MsgViewModel, not sent by the server. */
    public transient int msgTabType;

    public static class Bottom implements Serializable {
        @SerializedName("text")
        public String mText;

        @SerializedName("url")
        public String mUrl;
    }
}
