package com.didi.sdk.business.core.broadorder.model;

import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class BroadOrder extends BaseBroadOrder {

    public static final int PULL_TYPE_DEFAULT = 1;
    public static final int PULL_TYPE_OTHER = 2;
    public static final int ZHIPAI_ON = 1;
    public static final int ZHIPAI_OFF = 0;

    /**
     * Builds a minimal order from a push JSON and returns null when order_id is missing or empty,
     * so callers must check for null. Absent ints read as 0 and an absent token reads as an empty
     * string. src_type falls back to 4.
     */
    public static BroadOrder parseFromOrderComingHhPush(JSONObject jsonObject) {
        final String oid = jsonObject.optString("order_id");
        if (TextUtils.isEmpty(oid)) {
            AppLogger.getInstance().warn(LOG_TAG + "Cancel parseFromOrderComingHhPush. (empty oid)");
            return null;
        }

        BroadOrder order = new BroadOrder(oid);
        order.mPushToken = jsonObject.optString("token");
        order.mIsZhipaiOrder = jsonObject.optInt("is_zhipai");
        order.mType = jsonObject.optInt("type");
        order.mPullType = jsonObject.optInt("src_type", 4);
        order.mIsSerial = jsonObject.optInt("is_serial");
        return order;
    }

    public BroadOrder(String orderId) {
        super(orderId);
    }

    /**
     * False for an order the driver took up himself (e.g. from the order selector): only automatic
     * broadcast orders are stored for recovery and pulled again.
     */
    public boolean isAutoBroadOrder = true;

    /** A pre-dispatched order: the server already gave it to the driver, so it goes straight to serving. */
    public boolean isTopSpeed() {
        return dispatchType == 1;
    }

    public boolean isNormalOrder() {
        return isNormal();
    }

    /** An assigned (zhipai) order. */
    public boolean isAssignedOrder() {
        return isZhipai();
    }

    public String toLogString() {
        return "BroadOrder{oid=" + mOid + ", type=" + mType + ", pullType=" + mPullType
                + ", zhipai=" + mIsZhipaiOrder + ", serial=" + mIsSerial + "}";
    }

    @SerializedName("is_pre_dispatch")
    public int dispatchType;

    @SerializedName("order_type")
    public String mOrderTypeTag;

    @SerializedName("backgroud_pic_url")
    public String mTitleBg; // 背景图

    @SerializedName("distance")
    public String mDistance;

    /**
     * Declared as Object, so Gson yields generic maps, lists or primitives here rather than a
     * TitleModel. Callers must check the runtime type.
     */
    @SerializedName("title")
    public Object mTitleData;

    @SerializedName("long_mile_icon")
    public String mLongMileIcon;

    @SerializedName("long_mile_content")
    public String mLongMileContent;

    @SerializedName("offline_pop_window")
    public DialogServiceProvider.DialogInfo mInterceptPageInfo;
    public boolean isFromHhOrderSelector;



    /**
     * Stays -1 when forbid_time is absent from the payload.
     */
    @SerializedName("forbid_time")
    public int mGrabForbidTime = -1;


    @SerializedName("confirm_play_txt")
    public String mConfirmPlayTxt;

    @SerializedName("event_type")
    public int mEndOffScene;

    @SerializedName("get_order_text_mode")
    public int mGetOrderTextMode;

    @SerializedName("setup_time")
    public long mStartTime;

    /**
     * An inner, non-static class: each instance holds a reference to its enclosing BroadOrder,
     * which is serialized along with it.
     */
    /** The floating label over the grab button: its text, icon and gradient colours. */
    public static class GrabButtonSuspension implements Serializable {
        @SerializedName("grab_button_suspension_text")
        public String grabButtonSuspensionText;

        @SerializedName("grab_button_suspension_icon")
        public String grabButtonSuspensionIcon;

        @SerializedName("grab_button_suspension_start")
        public String grabButtonSuspensionStart;

        @SerializedName("grab_button_suspension_end")
        public String grabButtonSuspensionEnd;
    }

    public class Scene implements Serializable {
        @SerializedName("style")
        public String style;

        @SerializedName("content")
        public String content;
    }

    public class TitleModel implements Serializable {

        @SerializedName("car_type")
        public String car_type;

        @SerializedName("scene")
        public Scene mScene;
    }

    @SerializedName("tag_info")
    public BroadOrderTagInfo tagInfo;

    @SerializedName("small_tag_info")
    public List<BroadOrderTagInfo> tagEntities;
}
