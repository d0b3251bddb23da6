package com.kf.universal.pay.sdk.net.api.trip;

import java.io.Serializable;

/**
 * changePayInfo 请求体
 */
public class ChangePayInfo implements Serializable {
    public String token;
    public String out_trade_id;
    public String coupon_id;
    public String times_card_id;
    public int user_select;
    public int change_type;
    public String pay_channels;
    public String goods_id;
    public int cart_action;
    public String brand_coupon_id;
    public int is_new_version_kf;
    public String tc_terminal;
}
