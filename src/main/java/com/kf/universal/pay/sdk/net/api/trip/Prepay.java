package com.kf.universal.pay.sdk.net.api.trip;

import java.io.Serializable;
import java.util.List;

/**
 * prePay 请求体
 */
public class Prepay implements Serializable {
    public String token;
    public String out_trade_id;
    public String coupon_id;
    public String times_card_id;
    public String pay_channels;
    public List<String> cart_out_trade_ids;
    public String brand_coupon_id;
    public String app_scheme;
    public String appid;
    public String tc_terminal;
}
