package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.protobuf.OspreyDriverDiffInfo;
import com.didi.sdk.foundation.protobuf.OspreyDriverDiffMultiInfo;
import com.didi.sdk.tools.utils.CountDownFormatter;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.Wire;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 抢单消息信息
 */
public class BroadOrderMsgInfo extends BaseNetResponse {

    private static final String TAG = "BroadOrderMsgInfo -> ";

    /**
     * 订单号
     */
    @SerializedName("oid")
    protected String mOrderID;

    /**
     * 标题
     */
    @SerializedName("title")
    protected String mTitle;

    /**
     * 副标题
     */
    @SerializedName("second_text")
    protected String mSecondText;

    /**
     * 文本
     */
    @SerializedName("text")
    protected String mText;

    /**
     * 原因
     */
    @SerializedName("rst_tts")
    protected String mReason;

    /**
     * “我”的比价信息
     */
    @SerializedName("self_info")
    protected TenderInfo mMyTendererInfo;

    /**
     * “对方”的比价信息
     */
    @SerializedName("other_info")
    protected TenderInfo mCompareTendererInfo;


    public BroadOrderMsgInfo() {

    }

    /**
     * @param orderID 订单号
     */
    public BroadOrderMsgInfo(String orderID) {
        mOrderID = orderID;
    }

    /**
     * Returns null for null or empty input and also when Gson throws; the failure is only logged,
     * so callers must null-check the result.
     */
    public static BroadOrderMsgInfo fromJson(String jsonData) {
        BroadOrderMsgInfo resolvedMsgInfo = null;
        if (CountDownFormatter.isEmpty((CharSequence) jsonData)) {
            return resolvedMsgInfo;
        }
        try {
            resolvedMsgInfo = new Gson().fromJson(jsonData, BroadOrderMsgInfo.class);
        } catch (Exception e) {
            AppLogger.getLogger().log(TAG + "Failed to resolveMsgInfo. " + e.getLocalizedMessage());
        }
        return resolvedMsgInfo;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String reason) {
        mReason = reason;
    }

    public String getSecondText() {
        return mSecondText;
    }

    public void setSecondText(String secondText) {
        mSecondText = secondText;
    }

    public String getOrderID() {
        return mOrderID;
    }

    public void setOrderID(String orderID) {
        mOrderID = orderID;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public TenderInfo getMyTendererInfo() {
        return mMyTendererInfo;
    }

    /**
     * A null argument is ignored, so the existing comparison info is kept and this setter can
     * never clear the field.
     */
    public void setMyTendererInfo(TenderInfo myTendererInfo) {
        if (myTendererInfo != null) {
            mMyTendererInfo = myTendererInfo;
        }
    }

    public TenderInfo getCompareTendererInfo() {
        return mCompareTendererInfo;
    }

    /**
     * Same rule as setMyTendererInfo: null never overwrites a value already set.
     */
    public void setCompareTendererInfo(TenderInfo compareTendererInfo) {
        if (compareTendererInfo != null) {
            mCompareTendererInfo = compareTendererInfo;
        }
    }

    /**
     * 抢单比价信息
     */
    public static class TenderInfo implements Serializable {

        /**
         * Leng uses NOT_SET while buff uses UNSET_VALUE, so each field must be checked against its
         * own sentinel.
         */
        public static final int NOT_SET = -1;
        public static final int UNSET_VALUE = -99999;

        /**
         * 系数
         */
        @SerializedName("multi")
        private int mMulti;

        /**
         * 新系数
         */
        @SerializedName("new_multi")
        private String mNewMulti;


        /**
         * 里程
         */
        @SerializedName("leng")
        private int mLeng = NOT_SET;

        /**
         * buff
         */
        @SerializedName("buff")

        private int mBuff = UNSET_VALUE;

        /**
         * 名字
         */
        @SerializedName("name")

        private String mName;

        /**
         * 车牌号
         */
        @SerializedName("license")
        private String mLicense;

        /**
         * 系数说明
         */
        @SerializedName("multi_desc")
        private String mMultiDesc;

        /**
         * 里程说明
         */
        @SerializedName("leng_desc")
        private String mLengDesc;

        /**
         * buff说明
         */
        @SerializedName("buff_desc")
        private String mBuffDesc;

        /**
         * 多系数
         */
        @SerializedName("multi_list")
        private List<DiffMultiInfo> mDiffMultiInfo;


        public int getMulti() {
            return mMulti;
        }

        public void setMulti(int multi) {
            mMulti = multi;
        }

        public void setNewMulti(String newMulti) {
            mNewMulti = newMulti;
        }

        public int getLeng() {
            return mLeng;
        }

        public void setLeng(int leng) {
            mLeng = leng;
        }

        public int getBuff() {
            return mBuff;
        }

        public void setBuff(int buff) {
            mBuff = buff;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getLicense() {
            return mLicense;
        }

        public String getMultiDesc() {
            return mMultiDesc;
        }

        public void setMultiDesc(String multiDesc) {
            mMultiDesc = multiDesc;
        }

        public String getLengDesc() {
            return mLengDesc;
        }

        public void setLengDesc(String lengDesc) {
            mLengDesc = lengDesc;
        }

        public String getBuffDesc() {
            return mBuffDesc;
        }

        public void setBuffDesc(String buffDesc) {
            mBuffDesc = buffDesc;
        }

        public String getNewMulti() {
            return mNewMulti;
        }

        public void setLicense(String license) {
            mLicense = license;
        }

        public List<DiffMultiInfo> getDiffMultiInfo() {
            return mDiffMultiInfo;
        }

        public void setDiffMultiInfo(List<DiffMultiInfo> diffMultiInfo) {
            mDiffMultiInfo = diffMultiInfo;
        }

        /**
         * A null list leaves mDiffMultiInfo as it was; a non-null list replaces it entirely, with
         * null entries turned into empty DiffMultiInfo items.
         */
        public void setDiffMultiInfoFromOspreys(List<OspreyDriverDiffMultiInfo> diffMultiInfo) {
            if (diffMultiInfo != null) {
                mDiffMultiInfo = new ArrayList<>();
                for (OspreyDriverDiffMultiInfo item : diffMultiInfo) {
                    mDiffMultiInfo.add(new DiffMultiInfo(item));
                }
            }
        }

        /**
         * 是否有名字，且有系数或完整的多系数信息
         */
        public boolean hasValidDisplay() {
            // && binds tighter than ||, so this reads: name present AND ((new multi and multi desc
            // both present) OR at least one complete multi-list item).
            return !CountDownFormatter.isEmpty((CharSequence) mName)
                    && (!CountDownFormatter.isEmpty((CharSequence) mNewMulti) && !CountDownFormatter.isEmpty((CharSequence) mMultiDesc) || !hasNoCompleteDiffMultiInfo());
        }

        public boolean isBuffUnset() {
            return mBuff == UNSET_VALUE;
        }

        public boolean isLengUnset() {
            return mLeng == NOT_SET;
        }

        /**
         * This compares mMulti with UNSET_VALUE, but hasLengOrMulti compares it with NOT_SET, and
         * mMulti defaults to 0, so the two checks answer different questions.
         */
        public boolean isMultiUnset() {
            return mMulti == UNSET_VALUE;
        }

        /**
         * Because mMulti defaults to 0 rather than NOT_SET, this is true for a freshly built
         * instance even when leng is unset.
         */
        public boolean hasLengOrMulti() {
            return mLeng != NOT_SET || mMulti != NOT_SET;
        }

        /**
         * @return false为存在
         *
         */
        public boolean hasNoCompleteDiffMultiInfo() {
            // A null or empty list counts as "no complete info", so hasValidDisplay then depends
            // on newMulti and multiDesc alone.
            if (mDiffMultiInfo == null || mDiffMultiInfo.isEmpty()) {
                return true;
            }

            for (DiffMultiInfo item : mDiffMultiInfo) {
                if (item != null && item.isComplete()) {
                    return false;
                }
            }

            return true;
        }

        /**
         * info must not be null. Absent string fields become "" rather than null, so the isEmpty
         * checks treat missing and blank the same way.
         */
        public static TenderInfo fromOspreyInfo(OspreyDriverDiffInfo info) {
            TenderInfo tenderInfo = new TenderInfo();
            tenderInfo.setMulti(Wire.get(info.multi, OspreyDriverDiffInfo.DEFAULT_MULTI));
            tenderInfo.setLeng(Wire.get(info.leng, OspreyDriverDiffInfo.DEFAULT_LENG));
            // buff falls back to DEFAULT_LENG, not to UNSET_VALUE, so a missing buff here may not
            // satisfy isBuffUnset.
            tenderInfo.setBuff(Wire.get(info.buff, OspreyDriverDiffInfo.DEFAULT_LENG));
            tenderInfo.setName(Wire.get(info.name, ""));
            tenderInfo.setMultiDesc(Wire.get(info.multi_desc, ""));
            tenderInfo.setLengDesc(Wire.get(info.leng_desc, ""));
            tenderInfo.setBuffDesc(Wire.get(info.buff_desc, ""));
            tenderInfo.setNewMulti(Wire.get(info.new_multi, ""));
            tenderInfo.setLicense(Wire.get(info.license, ""));
            tenderInfo.setDiffMultiInfoFromOspreys(Wire.get(info.multi_list, OspreyDriverDiffInfo.DEFAULT_MULTI_LIST));
            return tenderInfo;
        }

        /**
         * 多系数的item实体
         */
        public static class DiffMultiInfo implements Serializable {

            public static final int STYLE_DEFAULT = 0;
            public static final int STYLE_PRIMARY = 1;

            /**
             * 系数
             */
            @SerializedName("multi")
            private String mMulti;

            /**
             * 系数说明
             */
            @SerializedName("multi_desc")
            private String mMultiDesc;
            /**
             * 样式
             */
            @SerializedName("style")
            private int mStyle;

            public DiffMultiInfo() {
            }

            /**
             * A null item produces an empty entry, which isComplete reports as incomplete.
             */
            public DiffMultiInfo(OspreyDriverDiffMultiInfo item) {
                if(item != null) {
                    mMulti = item.multi;
                    mMultiDesc = item.multi_desc;
                    mStyle = item.style;
                }
            }

            public void setMulti(String multi) {
                mMulti = multi;
            }

            public String getMulti() {
                return mMulti;
            }

            public void setMultiDesc(String multiDesc) {
                mMultiDesc = multiDesc;
            }

            public String getMultiDesc() {
                return mMultiDesc;
            }

            public void setStyle(int style) {
                mStyle = style;
            }

            public int getStyle() {
                return mStyle;
            }

            /**
             * Complete only when both the multi and its description are non-empty.
             */
            public boolean isComplete() {
                return !(CountDownFormatter.isEmpty((CharSequence) mMulti) || CountDownFormatter.isEmpty((CharSequence) mMultiDesc));
            }
        }
    }

}
