/*
 * String constants for sign and payment analytics. Event identifiers sit in one nested class and
 * parameter map keys in another. SignTracker reads them when it builds and sends events.
 */
package com.didi.payment.sign.track;

public class SignEvents {

    /**
     * Event IDs are grouped by screen. Constants whose names end in Click use the _ck suffix, and
     * those ending in Show use _sw.
     */
    public static class EventNames {
        // 签约通道
        public static final String signChannelClick = "kf_payset_sign_channel_ck";
        public static final String signChannelShow = "kf_payset_sign_channel_sw";
        public static final String signChannelClosePopupConfirmClick = "kf_payset_sign_channel_close_popup_confirm_ck";
        public static final String signChannelClosePopupCancelClick = "kf_payset_sign_channel_close_popup_cancel_ck";
        public static final String signChannelCloseClick = "kf_payset_sign_channel_close_ck";

        // 自动支付
        public static final String autoPayPopupShow = "kf_autopay_popup_sw";
        public static final String autoPayPopupCloseClick = "kf_autopay_popup_close_ck";
        public static final String autoPayReturnClick = "kf_autopay_return_bt_ck";
        public static final String autoPayPaywayItemClick = "kf_autopay_payway_item_ck";

        // 绑卡失败看板
        public static final String qqBindError = "tong_p_x_password_free_qq_bind_error";
        /**
         * SignTracker.trackBindError selects among these bind error IDs by bind type. It sends
         * them with only an errMsg parameter, not the common passenger and city keys.
         */
        public static final String alipayBindError = "tong_p_x_password_free_alipay_bind_error";
        public static final String wechatBindError = "tong_p_x_password_free_wechat_bind_error";
        public static final String netbankBindError = "tong_p_x_password_free_netbank_bind_error";
        public static final String payBindError19 = "tong_p_x_19pay__bind_error";


        // 支付页
        // 支付引导点击
        public static final String paymentGuideClick = "tone_p_x_wallet_payment_payment_guide_ck";

        // 乘车卡 sw
        public static final String travelCardShow = "tone_p_x_wallet_payment_travelcard_sw";
        // 乘车卡 ck
        public static final String travelCardClick = "tone_p_x_wallet_payment_travelcard_ck";
        //优惠返利 sw
        public static final String discountShow = "tone_p_x_wallet_payment_tehuifanli_sw";
        //优惠返利 ck
        public static final String discountClick = "tone_p_x_wallet_payment_tehuifanli_ck";
        //乘车保障ck
        public static final String insuredClick = "tone_p_x_wallet_payment_payment_insured_ck";

    }

    /**
     * Keys for an event's parameter map. Callers add the keys other than passenger and city
     * themselves.
     */
    public static class ParamKeys {
        /**
         * SignTracker.trackEvent fills passenger_id and city_id on every call. Any values a caller
         * already put under these keys are overwritten.
         */
        public static final String passengerId = "passenger_id";
        public static final String btTxt = "bt_txt";
        public static final String cityId = "city_id";
        public static final String channelId = "channel_id";
        public static final String autoPayStatus = "auto_pay_status";
        public static final String payChannel = "pay_channel";

    }

}
