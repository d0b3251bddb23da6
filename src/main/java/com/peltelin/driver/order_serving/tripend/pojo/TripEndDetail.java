/*
 * Gson model of the trip-end page response: fields map JSON keys through @SerializedName and stay
 * null, or 0 for ints, when a key is absent. It extends TripEndOrderInfo, so the page's main order
 * (oid, status and chat data) sits on the same object, while further orders arrive in orderList.
 * getAllOrders joins the two into one list, which TripEndInfo uses for order matching. Nested
 * classes describe the response's sub-objects such as tags, empty-drive fees, fee tags, cards and
 * price tips.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.component.scenecard.model.RightCard;
import com.peltelin.driver.order_serving.serving.model.TagEntity;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.SurpriseIncomeInfo;

import java.util.ArrayList;
import java.util.List;

import collection.CollectionUtils;

public class TripEndDetail extends TripEndOrderInfo {

    /**
     * Popup data under pop_info: an int type and the dialog content read from hook_info.
     */
    public class PopInfo {
        public PopInfo() {

        }

        @SerializedName("type")
        public int type;
        @SerializedName("hook_info")
        public DialogServiceProvider.DialogInfo hookInfo;
    }

    @SerializedName("total_fee")
    public String totalFee;

    @SerializedName("currency_symbol")
    public String currencySymbol;

    @SerializedName("pay_status_title")
    public String payStatusTitle;

    @SerializedName("pay_status_message")
    public String payStatusMessage;

    /**
     * 订单tag
     */
    @SerializedName("top_tag_list")
    public ArrayList<Tags> topTags;

    @SerializedName("small_tag_info")
    public ArrayList<TagEntity> tagEntities;

    /**
     * 评价信息
     */
    @SerializedName("evaluate_info")
    public EvaluateInfo evaluateInfo;


    @SerializedName("customer_link")
    public String customerLink;

    @SerializedName("driver_level_icon")
    public String driverLevelIcon;

    /**
     * 订单信息列表
     */
    @SerializedName("order_list")
    public List<TripEndOrderInfo> orderList;

    @SerializedName("serial_order_id")
    public String serialOid;

    @SerializedName("dest_remind")
    public String destRemind;

    @SerializedName("page_title")
    public String pageTitle;

    @SerializedName("right_card")
    public RightCard rightCard;

    @SerializedName("soter_detail")
    public SoterDetail soterDetail;


    /**
     * 空驶租费
     */
    @SerializedName("empty_fee_order_detail")
    public EmptyFeeOrderDetail emptyFeeOrderDetail;

    @SerializedName("play_txt")
    public String playTxt;

    /**
     * serviceControl详情
     */
    @SerializedName("service_control_detail")
    public TripEndCancelControlDetail controlDetail;

    @SerializedName("pop_info")
    public PopInfo popInfo;


    /**
     * Raw flag from the server. isFeeDetailShown treats only 1 as shown, so 0, any other value or
     * a missing key hides the fee detail.
     */
    @SerializedName("is_show_fee_detail")
    public int isShowFeeDetail;

    @SerializedName("fee_tag")
    public PickupFeeTag feeTag;

    @SerializedName("sub_text")
    public String subText;

    @SerializedName("sub_icon")
    public String subIcon;

    @SerializedName("common_cards")
    public List<CommonCard> commonCards;

    @SerializedName("control_title")
    public String controlTitle;

    @SerializedName("special_price_tag")
    public FeeTips feeTips;

    @SerializedName("countdown_title")
    public String countdownTitle;

    /**
     * Plain int, so a missing countdown_seconds reads as 0.
     */
    @SerializedName("countdown_seconds")
    public int countdownSeconds;

    @SerializedName("surprise_income_info")
    public SurpriseIncomeInfo surpriseIncomeInfo;

    /**
     * 返回是否展示费用明细
     *
     * @return true展示
     */
    public boolean isFeeDetailShown() {
        return isShowFeeDetail == 1;
    }

    /**
     * Returns the raw field, which is null when order_list was absent; getAllOrders never returns
     * null.
     */
    public List<TripEndOrderInfo> getOrderList() {
        return orderList;
    }

    /**
     * True when oid is non-empty as judged by TextUtil.isEmptyText. The same check decides whether
     * getAllOrders includes this object.
     */
    public boolean hasOrderId() {
        return !TextUtil.isEmptyText(oid);
    }

    /**
     * 本订单（有订单id时）加上orderList中的订单
     */
    public List<TripEndOrderInfo> getAllOrders() {
        // Builds a new list on every call, so callers can change it without touching orderList.
        // For example, oid "A" with orderList [B, C] gives [this, B, C], and an empty oid with a
        // null orderList gives an empty list.
        List<TripEndOrderInfo> infos = new ArrayList<>();
        if (!TextUtil.isEmptyText(oid)) {
            // This detail is itself a TripEndOrderInfo, so it goes first as the page's main order.
            infos.add(this);
        }
        if (!CollectionUtils.isEmpty(orderList)) {
            infos.addAll(orderList);
        }
        return infos;
    }


    public static class Tags {
        @SerializedName("icon_url")
        public String iconUrl;
    }

    /**
     * Empty-drive fee section: a title, a status text, a link and an optional reward. Each of the
     * reward's condition results pairs an icon with a condition name.
     */
    public static class EmptyFeeOrderDetail {

        @SerializedName("title")
        public String title;

        @SerializedName("status")
        public String status;

        @SerializedName("empty_drive_url")
        public String emptyDriveUrl;

        @SerializedName("empty_drive_reward")
        public EmptyDriveReward emptyDriveReward;

        public static class EmptyDriveReward {
            @SerializedName("status_desc")
            public String statusDesc;

            @SerializedName("rights_name")
            public String rightsName;

            @SerializedName("condition_results")
            public List<ConditionResult> conditionResultList;

            public static class ConditionResult {
                @SerializedName("judge_result_icon_url")
                public String judgeResultIcon;
                @SerializedName("condition_name")
                public String conditionName;
            }
        }

    }

    public static class PickupFeeTag {
        @SerializedName("icon")
        public String icon;

        @SerializedName("text")
        public String text;

        @SerializedName("status_text")
        public String statusText;

    }

    /**
     * One entry of common_cards: titles, fee text, a link and an icon.
     */
    public static class CommonCard {
        @SerializedName("title")
        public String title;

        @SerializedName("sub_title")
        public String subTitle;

        @SerializedName("fee_text")
        public String feeText;

        @SerializedName("url")
        public String url;

        @SerializedName("icon")
        public String icon;

    }

    /**
     * Mapped from special_price_tag rather than a key named after the class. Colors are kept as
     * the strings the server sends.
     */
    public static class FeeTips {
        @SerializedName("icon") public String feeTipsIcon;
        @SerializedName("text") public String feeTipsText;
        @SerializedName("url")  public String url;
        @SerializedName("background_color") public String backgroundColor;
        @SerializedName("font_color") public String fontColor;
    }

}
