package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * FinPay 预支付返回的参数，字段名与服务端一致
 */
public class DidipayModel implements Serializable {
    public String merchant_id;
    public String prepayid;
    public String out_trade_no;
    public String sign;
    public String sign_type;
    public String timeStamp;
    public String nonceStr;
}
