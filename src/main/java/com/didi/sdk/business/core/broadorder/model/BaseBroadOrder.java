/*
 * Holds one broadcast order as Gson reads it from server or push JSON. Alternate key names in the
 * annotations let several spellings of a key fill the same field. The BroadOrderInfo overrides
 * below mostly read the same few fields: mOid for every id, mIsZhipaiOrder for the assign flags,
 * mTWait for long-wait and countdown, mType, mPullType, and isExpired for validity and timeout.
 * The constructor stamps the receive time on the elapsedRealtime clock, and isExpired measures the
 * order's age against it. Start and end POIs are built from the coordinate and address fields on
 * first request and then cached.
 */
package com.didi.sdk.business.core.broadorder.model;

import android.os.SystemClock;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.broadorder.model.BroadOrderInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseBroadOrder implements BroadOrderInfo, Serializable, Cloneable {
    private static final int PRIVATE_FLAG_ON = 1;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SPECIAL = 1;

    /**
     * Prefixed to every log line this class writes; it is protected so subclasses can use the same
     * prefix.
     */
    protected static final String LOG_TAG = "BroadOrder -> ";

    @SerializedName("price_tag")
    public List<PriceTag> priceTag;

    /**
     * Milliseconds on the elapsedRealtime clock (time since boot), so only readings from that same
     * clock can be compared with it; a value of 0 or below turns the expiry check off.
     */
    @SerializedName("receive_time")
    public long receiveTime;
    @SerializedName("is_recovery_from_cache")
    public boolean isRecoveryFromCache;

    /**
     * Gson fills this from "oid" or from "order_id"; if both keys appear, the one read last wins.
     */
    @SerializedName(value = "oid", alternate = "order_id")
    public String mOid;
    @SerializedName("type")
    public int mType;
    @SerializedName(value = "push_token", alternate = "token")
    public String mPushToken;

    @SerializedName(value = "from", alternate = {"from_address"})
    public String mFrom;
    @SerializedName(value = "to", alternate = {"to_address"})
    public String mTo;
    /**
     * Each coordinate accepts a camelCase, a snake_case and a short key. The POI getters read
     * these fields only on their first call, so later changes don't reach the cached Poi.
     */
    @SerializedName(value = "fromLat", alternate = {"from_lat", "flat"})
    public double mFromLat;
    @SerializedName(value = "fromLng", alternate = {"from_lng", "flng"})
    public double mFromLng;
    @SerializedName(value = "toLat", alternate = {"to_lat", "tlat"})
    public double mToLat;
    @SerializedName(value = "toLng", alternate = {"to_lng", "tlng"})
    public double mToLng;

    @SerializedName("price")
    public PriceInfo mPriceInfo;
    @SerializedName("price_type")
    public int mPriceType;

    /**
     * Only 1 counts as serial in isSerial, isPriorityOrder and isSerialOrder; every other value
     * reads as not serial.
     */
    @SerializedName("is_serial")
    public int mIsSerial;

    @SerializedName("card")
    public ArrayList<BroadOrderKeyPointInfo> mKeyPointInfo;

    /**
     * canRefuse is true only while this is above 0, so 0 or a negative count blocks refusing.
     */
    @SerializedName("can_refuse_num")
    public int mLeftRefuseCount;
    /**
     * A positive value marks a long-wait order and is also what getCountdownSeconds returns; 0
     * means neither.
     */
    @SerializedName(value = "tWait", alternate = {"wait_time", "mTWait"})
    public int mTWait;
    @SerializedName(value = "tWaitDesc")
    public String mTWaitDesc;
    @SerializedName(value = "playTxt", alternate = "play_txt")
    public String mPlayTxt;
    @SerializedName("extraInfo")
    public String mExtraInfo;
    /**
     * isForcePlay is true only for 2; 1 or any other value is not forced.
     */
    @SerializedName("forcePlay")
    public int mForcePlay;
    /**
     * Read three ways: 1 means isZhipai and isAssigned, 0 means isNotZhipai, and isRobOrder is
     * simply the negation of isZhipai. With 2, isZhipai and isNotZhipai are both false, yet
     * isRobOrder is true.
     */
    @SerializedName(value = "is_zhipai_order", alternate = {"is_zhipai"})
    public int mIsZhipaiOrder;
    @SerializedName("is_destination_hide")
    public int mIsDestinationHide;
    @SerializedName("history_num")
    public int mHistoryNum;
    /**
     * getOrderNumber returns this as well.
     */
    @SerializedName("key")
    public String mKey;



    @SerializedName("award_info")
    public AwardInfo capInfo;
    /**
     * isAutoGrab is true only when this is 1.
     */
    @SerializedName("skip_flag")
    public int mSkipFlag;
    /**
     * getPullType and getOrderType both return this; isPullTypeFour tests it against 4.
     */
    @SerializedName("pull_type")
    public int mPullType;

    @SerializedName("product_category")
    public int productCategory;

    @SerializedName("right_info")
    public ArrayList<BroadOrderTagInfo> rightInfo;

    @SerializedName("mark_info")
    public BroadOrderMarkInfo markInfo;

    @SerializedName("bottom_button")
    public GrabButton grabButton;

    public int mPlayTaskId;

    public boolean isGrabFromDmcMsg;

    @SerializedName("order_tag_info")
    public BroadOrderAdvantageInfo orderAdvantageInfo;

    public String relatedRouteId;


    /**
     * Both are null until getStartPoi or getEndPoi runs; after that the same object is returned on
     * every call.
     */
    private MapServiceProvider.Poi mStartPoi, mEndPoi;

    /**
     * The receive time is set when this object is built, not when the server sent the order, so
     * the one-hour age check counts from construction.
     */
    public BaseBroadOrder(String orderId) {
        mOid = orderId;
        receiveTime = SystemClock.elapsedRealtime();
    }

    public boolean canRefuse() {
        return mLeftRefuseCount > 0;
    }

    @Override
    public boolean isSerial() {
        return mIsSerial == 1;
    }

    @Override
    public int getProductCategory() {
        return productCategory;
    }

    /**
     * Each call reads the clock again and writes a log line, so every isOrderValid or isTimeout
     * check logs too. Example: received at 1,000 ms and checked at 3,601,000 ms, the past time is
     * 3,600,000 ms, which meets the threshold, so the order is expired; a check 1 ms earlier still
     * reports valid.
     */
    public boolean isExpired() {
        boolean expired = false;
        if (receiveTime > 0) {
            // 收单在一小时内为false，超过一个小时为true
            long pastTime = SystemClock.elapsedRealtime() - receiveTime;
            if (pastTime >= 3600000) {
                expired = true;
            }
        }
        AppLogger.getInstance().info(LOG_TAG + "isExpired: " + expired);

        return expired;
    }

    @Override
    public String getOid() {
        return mOid;
    }

    @Override
    public String getPushToken() {
        return mPushToken;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public boolean isNormal() {
        return mType == 0;
    }

    @Override
    public boolean isSpecial() {
        return mType == TYPE_SPECIAL;
    }

    @Override
    public int getPullType() {
        return mPullType;
    }

    @Override
    public boolean isPullTypeFour() {
        return mPullType == 4;
    }

    @Override
    public int getZhipaiType() {
        return mIsZhipaiOrder;
    }

    @Override
    public boolean isZhipai() {
        return mIsZhipaiOrder == 1;
    }

    @Override
    public boolean isNotZhipai() {
        return mIsZhipaiOrder == 0;
    }

    @Override
    public int getHistoryNum() {
        return mHistoryNum;
    }

    @Override
    public boolean isForcePlay() {
        return mForcePlay == 2;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public boolean isDestinationHide() {
        return mIsDestinationHide == 1;
    }

    /**
     * The Poi is built once from the start coordinates and mFrom, with an empty fourth argument,
     * and the cached object is returned from then on.
     */
    @Override
    public MapServiceProvider.Poi getStartPoi() {
        if (mStartPoi == null) {
            mStartPoi = new MapServiceProvider.Poi(mFromLat, mFromLng, mFrom, "");
        }
        return mStartPoi;
    }

    /**
     * Same caching as getStartPoi, using the destination fields; the Poi is built even when
     * isDestinationHide is true.
     */
    @Override
    public MapServiceProvider.Poi getEndPoi() {
        if (mEndPoi == null) {
            mEndPoi = new MapServiceProvider.Poi(mToLat, mToLng, mTo, "");
        }
        return mEndPoi;
    }

    /**
     * Prints the cached POIs as they stand without building them, so they show as null until a
     * getter has run.
     */
    @Override
    public String toString() {
        return "BaseBroadOrder{" +
                "priceTag=" + priceTag +
                ", receiveTime=" + receiveTime +
                ", isRecoveryFromCache=" + isRecoveryFromCache +
                ", mOid='" + mOid + '\'' +
                ", mType=" + mType +
                ", mPushToken='" + mPushToken + '\'' +
                ", mFrom='" + mFrom + '\'' +
                ", mTo='" + mTo + '\'' +
                ", mFromLat=" + mFromLat +
                ", mFromLng=" + mFromLng +
                ", mToLat=" + mToLat +
                ", mToLng=" + mToLng +
                ", mPriceInfo=" + mPriceInfo +
                ", mPriceType=" + mPriceType +
                ", mIsSerial=" + mIsSerial +
                ", mKeyPointInfo=" + mKeyPointInfo +
                ", mLeftRefuseCount=" + mLeftRefuseCount +
                ", mTWait=" + mTWait +
                ", mTWaitDesc='" + mTWaitDesc + '\'' +
                ", mPlayTxt='" + mPlayTxt + '\'' +
                ", mExtraInfo='" + mExtraInfo + '\'' +
                ", mForcePlay=" + mForcePlay +
                ", mIsZhipaiOrder=" + mIsZhipaiOrder +
                ", mIsDestinationHide=" + mIsDestinationHide +
                ", mHistoryNum=" + mHistoryNum +
                ", mKey='" + mKey + '\'' +
                ", rightInfo=" + rightInfo +
                ", orderAdvantageInfo=" + orderAdvantageInfo +
                ", capInfo=" + capInfo +
                ", mSkipFlag=" + mSkipFlag +
                ", mPullType=" + mPullType +
                ", markInfo=" + markInfo +
                ", grabButton=" + grabButton +
                ", mPlayTaskId=" + mPlayTaskId +
                ", isGrabFromDmcMsg=" + isGrabFromDmcMsg +
                ", relatedRouteId='" + relatedRouteId + '\'' +
                ", mStartPoi=" + mStartPoi +
                ", mEndPoi=" + mEndPoi +
                '}';
    }

    /** An order the passenger waits long for: its strive status is polled at the strive interval. */
    public boolean isLongWaitOrder() {
        return mTWait > 0;
    }

    /** The order id (as {@link #getOrderId}). */
    public String orderId() {
        return mOid;
    }

    /** The push token the order came with (as {@link #getPushToken}). */
    public String getOrderPushToken() {
        return mPushToken;
    }

    // BroadOrderI, as the first commit's manager, biz and filters read the order.
    @Override
    public String getOrderId() {
        return mOid;
    }

    /** The order id as the strive, pull and refuse requests send it. */
    @Override
    public String getBroadOrderParam() {
        return mOid;
    }

    /** The pull type the requests send. */
    @Override
    public int getOrderType() {
        return mPullType;
    }

    /** The assign flag the requests send as is_assign and the filter report as broadcast_type. */
    @Override
    public int getPassengerCount() {
        return mIsZhipaiOrder;
    }

    @Override
    public boolean isAssigned() {
        return isZhipai();
    }

    /**
     * Any assign flag other than 1 makes this true.
     */
    @Override
    public boolean isRobOrder() {
        return !isZhipai();
    }

    /** A serial order strives through the invite endpoint. */
    @Override
    public boolean isPriorityOrder() {
        return isSerial();
    }

    @Override
    public boolean isAutoGrab() {
        return mSkipFlag == 1;
    }

    /**
     * Validity depends only on the one-hour age check.
     */
    @Override
    public boolean isOrderValid() {
        return !isExpired();
    }

    @Override
    public boolean isTimeout() {
        return isExpired();
    }

    @Override
    public String getOrderNumber() {
        return mKey;
    }

    /**
     * Returns a new two-element list on each call, start first and end second. The list is new
     * each time, but the Poi objects in it are the cached ones.
     */
    @Override
    public List<MapServiceProvider.Poi> getPoiList() {
        List<MapServiceProvider.Poi> pois = new ArrayList<>();
        pois.add(getStartPoi());
        pois.add(getEndPoi());
        return pois;
    }

    @Override
    public int getCategory() {
        return productCategory;
    }

    /**
     * The status reported is the raw type value, the same number that getType returns.
     */
    @Override
    public int getStatus() {
        return mType;
    }

    /**
     * Returns null for every order of this class, so callers must cope with a missing phone.
     */
    @Override
    public String getPassengerPhone() {
        return null;
    }

    @Override
    public int getCountdownSeconds() {
        return mTWait;
    }

    /**
     * Every order of this class reports realtime, not carpool and not selected, whatever its
     * fields hold.
     */
    @Override
    public boolean isRealtime() {
        return true;
    }

    @Override
    public boolean isCarpool() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isSerialOrder() {
        return isSerial();
    }

    /**
     * The source reported is the push token, the same value that getPushToken and
     * getOrderPushToken return.
     */
    @Override
    public String getOrderSource() {
        return mPushToken;
    }
}
