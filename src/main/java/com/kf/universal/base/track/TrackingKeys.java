/*
 * String keys for analytics: SwitchKeys holds event names, and ParamKeys holds attribute keys for
 * the map that Tracker.track sends. Values are sent exactly as written, so renaming or recasing
 * one, such as payWay or prePay, yields a different name. Tracker fills business_id, order_id,
 * order_status, carlevel and source itself; callers must put every other key into the map.
 */
package com.kf.universal.base.track;

public class TrackingKeys {

    /**
     * 开关埋点相关参数，采用下划线分割，格式：`${app简称}_${功能名称首字母}_${事件名}`
     */
    public static class SwitchKeys {
        /**
         * Event names begin with kf_, except the four fin_pay_xzyf_cashier entries, which use fin_
         * as their app part.
         */
        public static final String PAY_PAGE_BILL_REFUND_CK = "kf_pay_page_bill_refund_ck";
        public static final String PAY_PAGE_BILL_CK = "kf_pay_page_bill_ck";
        public static final String PAY_GOODS_ICON_CK = "kf_pay_goods_icon_ck";
        public static final String PAY_GOODS_TAG_SW = "kf_pay_goods_tag_sw";
        public static final String PAY_PAYWAY_CK = "kf_pay_payWay_ck";
        public static final String PAY_PAYIT_CK = "kf_pay_payIt_ck";
        public static final String PAY_PAYIT_SUCCESS_SW = "kf_pay_payIt_success_sw";
        public static final String PAY_FEEWARNING_SW = "kf_pay_feewarning_sw";
        public static final String PAY_FEEWARNING_CK = "kf_pay_feewarning_ck";
        /**
         * The end_price entries come in _ck and _sw pairs for the same feature, questions and
         * explain.
         */
        public static final String END_PRICE_QUESTIONS_CK = "kf_end_price_questions_ck";
        public static final String END_PRICE_QUESTIONS_SW = "kf_end_price_questions_sw";
        public static final String END_PRICE_EXPLAIN_SW = "kf_end_price_explain_sw";
        public static final String END_PRICE_EXPLAIN_CK = "kf_end_price_explain_ck";
        /**
         * Unlike its neighbours, this name ends in neither _ck nor _sw.
         */
        public static final String PAY_DEFAULT_CHANNEL = "kf_pay_default_channel";
        public static final String PAY_BILL_SW = "kf_pay_bill_sw";
        public static final String FIN_PAY_XZYF_CASHIER_SW = "fin_pay_xzyf_cashier_sw";
        public static final String FIN_PAY_XZYF_CASHIER_POLICY_SELECTBOX_CK = "fin_pay_xzyf_cashier_policy_selectbox_ck";
        public static final String FIN_PAY_XZYF_CASHIER_CONTRACT_CK = "fin_pay_xzyf_cashier_contract_ck";
        public static final String FIN_PAY_XZYF_CASHIER_CONTRACT_SW = "fin_pay_xzyf_cashier_contract_sw";
        public static final String PAY_ECONOMIC_CARD_SW = "kf_pay_economic_card_sw";
        public static final String PAY_ECONOMIC_CARD_BUTTON_CK = "kf_pay_economic_card_button_ck";
        /**
         * The bubble_prePay and bubble_payWay groups keep camelCase inside the name, as in prePay
         * and monthPay.
         */
        public static final String BUBBLE_PREPAY_SW = "kf_bubble_prePay_sw";
        public static final String BUBBLE_PREPAY_ITEM_CK = "kf_bubble_prePay_item_ck";
        public static final String BUBBLE_PREPAY_OK_CK = "kf_bubble_prePay_ok_ck";
        public static final String BUBBLE_PREPAY_AGREE_CK = "kf_bubble_prePay_agree_ck";
        public static final String BUBBLE_PREPAY_MONTHPAY_SW = "kf_bubble_prePay_monthPay_sw";
        public static final String BUBBLE_PAYWAY_SW = "kf_bubble_payWay_sw";
        public static final String BUBBLE_PAYWAY_ITEM_CK = "kf_bubble_payWay_item_ck";
        public static final String BUBBLE_PAYWAY_OK_CK = "kf_bubble_payWay_ok_ck";
    }

    /**
     * 埋点公共参数
     * 命名规范：下划线分割，如business_id
     */
    public static class ParamKeys {

        /**
         * Tracker fills this from params.bid whenever cached params exist, overriding any value
         * from the caller.
         */
        public static final String BUSINESS_ID = "business_id";
        /**
         * Tracker does not fill this; callers add it to the map themselves.
         */
        public static final String SCENE = "scene";
        /**
         * Written as carlevel, without an underscore; Tracker fills it from params.carLevel.
         */
        public static final String CAR_LEVEL = "carlevel";
        public static final String ORDER_ID = "order_id";
        public static final String ORDER_STATUS = "order_status";
        public static final String BILL_STATUS = "bill_status";
        /**
         * Tracker sets 1 here for prepay orders and params.source otherwise.
         */
        public static final String SOURCE = "source";

        /**
         * 支付源类型：渠道代码
         */
        public static final String PAY_TYPE = "pay_type";
        public static final String TITLE = "title";
        public static final String PAY_MODEL = "pay_model";
        public static final String AUTHORIZATION_STATUS = "authorization_status";

        public static final String STATUS = "status";

        public static final String TYPE = "type";
        public static final String REALNAME_STATUS = "realname_status";
        public static final String REALNAME_NAME = "realname_name";
        public static final String CONTRACT_NAME = "contract_name";
        public static final String SKU_ID = "sku_id";
        public static final String SKU_TYPE = "sku_type";
        public static final String FEE_TIP_TYPE = "fee_tip_type";
        /**
         * Tracker never fills this key, so each event that needs it must supply it in the map.
         */
        public static final String PAY_CHANNEL = "pay_channel";
        public static final String DEFAULT_CHECKBOX = "default_checkbox";
        public static final String CASH_SHOW_STATUS = "cash_show_status";
        public static final String IS_FULL_SCREEN = "is_full_screen";
        public static final String DETAIL_ID = "detail_id";
    }
}
