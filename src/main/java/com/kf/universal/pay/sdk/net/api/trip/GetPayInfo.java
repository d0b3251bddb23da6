package com.kf.universal.pay.sdk.net.api.trip;

import java.io.Serializable;

/**
 * getPayInfo 请求体
 */
public class GetPayInfo implements Serializable {
    public String token;
    public String out_trade_id;
    public int is_new_version_kf;
}
