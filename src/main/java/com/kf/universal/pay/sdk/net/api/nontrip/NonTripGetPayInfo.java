package com.kf.universal.pay.sdk.net.api.nontrip;

import java.io.Serializable;

/**
 * 非行程订单 getPayInfo 请求体
 */
public class NonTripGetPayInfo implements Serializable {
    public String token;
    public String out_trade_id;
    public String appid;
    public String tc_terminal;
}
