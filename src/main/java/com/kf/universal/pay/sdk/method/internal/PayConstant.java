/*
 * Integer ids for the payment methods, which PayMethodFactory switches on to choose an
 * implementation. The values must stay distinct, because duplicate case labels in that switch
 * would not compile.
 */
package com.kf.universal.pay.sdk.method.internal;

/**
 * 选择支付方式的常用常量
 */
public class PayConstant {




    /**
     * 各种支付方式的Id
     */
    public class PayMethodId {
        /** 微信APP支付 */
        public static final int WEIXIN_PAY = 127;
        // 余额支付
        public static final int BALANCE_PAY = 126;
        /**
         * PayMethodFactory has no case for this id, nor for the other PAY_TYPE and UNKNOWN ids, so
         * all of them end up as InnerPayMethod.
         */
        public static final int PAY_TYPE_118 = 118;
        // 支付宝支付
        public static final int ALI_PAY = 128;
        // 微信支付
        public static final int WEIXIN_PAY_173 = 173;
        // 支付宝支付
        public static final int ALI_PAY_172 = 172;
        // 支持微信支付的方法
        public static final int WEIXIN_PAY_171 = 171;
        //支持支付宝支付的方法
        public static final int ALI_PAY_170 = 170;

        public static final int PAY_TYPE_194 = 194;
        //银联支付
        public static final int UNION_PAY = 209;
        //易相付支付
        public static final int FIN_PAY = 182;

        public static final int PAY_TYPE_133 = 133;

        public static final int PAY_TYPE_134 = 134;

        //月付支付
        public static final int MONTH_PAY = 308;

        public static final int UNKNOWN_PAY_TYPE_408 = 408;
    }
}
