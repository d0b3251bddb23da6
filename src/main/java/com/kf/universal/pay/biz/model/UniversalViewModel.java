/*
 * Serializable view model holding what a pay page shows: titles, channel items, fee rows, promo
 * pieces, fee messages and protocol text, all in public fields. Static helpers turn verification
 * channel beans into UniversalPayItemModel entries with a selected state. Other helpers split an
 * item list into platform and third-party channels by asking UniversalPayChannelManager about each
 * id. PayModel, JumpListModel, TotalFeeItem and ProtocolModel are inner classes and need an
 * enclosing instance; FeeMessage is static nested.
 */
package com.kf.universal.pay.biz.model;

import android.text.TextUtils;

import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.pay.biz.manager.UniversalPayChannelManager;
import com.kf.universal.pay.onecar.model.FeeExplainModel;
import com.kf.universal.pay.sdk.method.model.ActionType;
import com.kf.universal.pay.sdk.method.model.FeeItemInfo;
import com.kf.universal.pay.sdk.method.model.GoodsInfo;
import com.kf.universal.pay.sdk.method.model.GuarantyObject;
import com.kf.universal.pay.sdk.method.model.PayBillInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UniversalViewModel implements Serializable {
    public static final int PREPAY_SCENE = 1;
    private static final String PREPAY_TITLE_TEXT = "ex_prepay_title_text";
    private static final String PREPAY_SUBTITLE_TEXT = "ex_prepay_subtitle_text";

    public String title;
    public String subTitle;
    public String iconUrl;
    public List<JumpListModel> mJumplistModel;
    public List<UniversalPayItemModel> paychannelsModel;//支付数据
    public PayModel mPayModel;
    public String titleDetail;
    public String totalFee;
    public List<TotalFeeItem> mTotalFeeList;
    public GoodsInfo mGoodsInfo;
    public String mPayFee;
    public long mShouldPayFee;
    public long mPromoFee;
    public PayBillInfo.PriceExplainInfo priceExplainInfo;
    public GuarantyObject guarantyObject;
    public String priceExplain;
    public String priceExplainUrl;
    /**
     * Starting as empty strings keeps an unset left or right part from adding the text null in
     * getPromoText.
     */
    public String mPromoDesc = "";
    public String mPromoDescLeft = "";
    public String mPromoDescRight = "";
    /**
     * Null by default; while it is null or empty, getPromoText returns an empty string whatever
     * the other parts hold.
     */
    public String mPromoValue;
    public FeeItemInfo prepayDeductInfo;
    public String prepayDeductText;
    public String prepayDeductUrl;
    public ActionType[] actionTypes;
    public FeeExplainModel feeExplainModel;
    public FeeMessage mPrePayFeeTopMessage;
    public FeeMessage mPrePayFeeMessage;
    public FeeMessage mNeedFeeMessage;
    public String finalFeeText;
    public boolean showConfirmArrivalStyle;
    public String mPackageFeeDesc;//打包费说明文案
    public ProtocolModel mProtocolModel;//协议文案
    public int scene;//场景区分
    public HashMap extra;//扩展字段


    /**
     * Puts the left part, a space, then the value and right part in braces: left "Save", value
     * "5", right "off" gives "Save {5off}".
     */
    public String getPromoText() {
        if (TextUtils.isEmpty(mPromoValue)) {
            return "";
        }
        return mPromoDescLeft + " {" + mPromoValue + mPromoDescRight + "}";
    }

    /**
     * Never returns null, so callers can use the text directly.
     */
    public String getPackageFeeDesc() {
        return mPackageFeeDesc == null ? "" : mPackageFeeDesc;
    }

    /**
     * 由渠道信息构建支付列表，与默认渠道相同的项标记为选中
     */
    public static List<UniversalPayItemModel> buildPayItemList(List<VerifyBean.ChannelBean> channelBeanList, int defaultChannelId) {
        return buildPayItems(channelBeanList, defaultChannelId);
    }

    /**
     * Returns a new list with one item per bean in input order, or an empty one for null or empty
     * input. Every bean whose channelID equals defaultChannelId gets state 1, the rest get 2.
     * Beans 3 and 7 with default 7 give states 2 and 1; a default matching no bean leaves all at
     * 2.
     */
    public static List<UniversalPayItemModel> buildPayItems(List<VerifyBean.ChannelBean> channelBeanList, int defaultChannelId) {
        List<UniversalPayItemModel> universalPayItemModels = new ArrayList<>();
        if (channelBeanList == null || channelBeanList.size() == 0) {
            return universalPayItemModels;
        }

        UniversalPayItemModel item;
        for (VerifyBean.ChannelBean channelBean : channelBeanList) {
            item = new UniversalPayItemModel();
            item.id = channelBean.channelID;
            item.iconURL = channelBean.icon;
            item.name = channelBean.channelName;
            // Added before its state is set; the list holds this same object, so the later
            // setSelectedState still shows.
            universalPayItemModels.add(item);
            if (defaultChannelId == channelBean.channelID) {
                item.setSelectedState(1);
            } else {
                item.setSelectedState(2);
            }
        }

        return universalPayItemModels;
    }

    public class PayModel {
        public static final int TYPE_MAIN = 1;
        public static final int TYPE_PREPAY = 2;
        public static final int TYPE_OTHER = 3;

        public String url;
        public int type;
    }

    public class JumpListModel {
        public int type;
        public String title;
        public String desc;
        /**
         * Defaults to -1, so an entry never given a status differs from one set to 0.
         */
        public int status = -1;
        public boolean checked;
    }

    public class TotalFeeItem {
        public static final int ITEM_TYPE_FEE = 1;
        public static final int ITEM_TYPE_SERVICE = 2;
        public static final int ITEM_TYPE_TAX = 3;
        public static final int ITEM_TYPE_DISCOUNT = 4;
        public static final int ITEM_TYPE_PACKAGE = 177;
        public static final int ITEM_TYPE_COUPON = 2008;
        public static final int ITEM_TYPE_PROMO = 119;
        public static final int ITEM_TYPE_BALANCE = 110;
        public static final int ITEM_TYPE_ACCOUNT = 106;

        public String title;
        public String code;
        public String text;

        public String name;
        public String desc;
        public String unit;
        public String value;
        public long amount;
        public String label;
        public String iconUrl;
        public String tips;
        public String subtitle;

        public String[] tags;
        public String[] options;

        public String linkUrl;
        public int position;
        /**
         * Of the constructors, only the three-argument one can set a value other than this default
         * of 1.
         */
        public int flag = 1;

        public int order;
        public boolean hidden;
        public int feeStatus;//1 表示生效中

        /**
         * A deduction row of the top area (coupon, balance, times card, package): 0 for a plain fee.
         */
        public int channel;
        public int status;
        public String brandCouponId;
        public String deductionId;
        public String tagUrl;
        public String fee;
        /** A row the user may check or uncheck; when not, a deductionURL opens the row's page. */
        public boolean isSelectable;
        public boolean isSelected;
        public String deductionURL;

        public TotalFeeItem() {
        }

        public TotalFeeItem(String title, String text) {
            this(title, text, 1);
        }

        /**
         * Sets only title, text and flag; other fields keep their defaults, such as feeStatus 0.
         */
        public TotalFeeItem(String title, String text, int textFlag) {
            this.title = title;
            this.text = text;
            this.flag = textFlag;
        }

        /**
         * True only for 1; the default 0 and any other value count as inactive.
         */
        public boolean isFeeStatusActive() {
            return feeStatus == 1;
        }
    }

    /**
     * Static, unlike the other member classes, so it needs no UniversalViewModel instance.
     */
    public static class FeeMessage {
        public String title;//标题
        public String subtitle;//子标题
        public String tips;//提示
        public String content;//内容
        public String tag;//标签
        public String iconUrl;//图片
    }

    public class ProtocolModel {
        public String title;
        public String name;
        public String url;
    }

    /**
     * 默认支付渠道列表，当前返回 null
     *
     * @return
     */
    public static List<UniversalPayItemModel> getDefaultPayItems() {
        // Unlike buildPayItems and the filters, the result is null rather than an empty list, so
        // callers must check before iterating.
        return null;
    }

    /**
     * 从支付渠道列表中筛选出平台支付渠道
     */
    public static List<UniversalPayItemModel> filterPlatformPayChannels(List<UniversalPayItemModel> kfPayChannels) {
        // Keeps, in input order, the same item objects whose id the manager reports as a platform
        // channel; null or empty input gives a new empty list.
        List<UniversalPayItemModel> universalPayItemModels = new ArrayList<>();
        if (kfPayChannels == null || kfPayChannels.size() == 0) {
            return universalPayItemModels;
        }

        for (UniversalPayItemModel universalPayItemModel : kfPayChannels) {
            if (UniversalPayChannelManager.isPlatformPayChannel(universalPayItemModel.id)) {
                universalPayItemModels.add(universalPayItemModel);
            }
        }

        return universalPayItemModels;
    }

    /**
     * 从支付渠道列表中筛选出三方支付渠道
     */
    public static List<UniversalPayItemModel> filterThirdPayChannels(List<UniversalPayItemModel> payItems) {
        // Same pattern, tested with isThirdPayChannel; the input list is only read.
        List<UniversalPayItemModel> universalPayItemModels = new ArrayList<>();
        if (payItems == null || payItems.size() == 0) {
            return universalPayItemModels;
        }

        for (UniversalPayItemModel universalPayItemModel : payItems) {
            if (UniversalPayChannelManager.isThirdPayChannel(universalPayItemModel.id)) {
                universalPayItemModels.add(universalPayItemModel);
            }
        }

        return universalPayItemModels;
    }
}
