package com.kf.universal.pay.biz.manager;

import com.kf.universal.pay.sdk.method.internal.PayConstant;

/**
 * 区分平台渠道（余额、企业）与三方渠道（微信、支付宝、银联、FinPay）
 */
public class UniversalPayChannelManager {

    public static boolean isPlatformPayChannel(int channelId) {
        switch (channelId) {
            case PayConstant.PayMethodId.BALANCE_PAY:
            case PayConstant.PayMethodId.PAY_TYPE_118:
                return true;
            default:
                return false;
        }
    }

    public static boolean isThirdPayChannel(int channelId) {
        switch (channelId) {
            case PayConstant.PayMethodId.WEIXIN_PAY:
            case PayConstant.PayMethodId.WEIXIN_PAY_171:
            case PayConstant.PayMethodId.WEIXIN_PAY_173:
            case PayConstant.PayMethodId.PAY_TYPE_133:
            case PayConstant.PayMethodId.PAY_TYPE_194:
            case PayConstant.PayMethodId.ALI_PAY:
            case PayConstant.PayMethodId.ALI_PAY_170:
            case PayConstant.PayMethodId.ALI_PAY_172:
            case PayConstant.PayMethodId.PAY_TYPE_134:
            case PayConstant.PayMethodId.UNION_PAY:
            case PayConstant.PayMethodId.FIN_PAY:
            case PayConstant.PayMethodId.MONTH_PAY:
                return true;
            default:
                return false;
        }
    }
}
