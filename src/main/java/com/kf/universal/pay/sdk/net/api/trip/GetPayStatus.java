package com.kf.universal.pay.sdk.net.api.trip;

import java.io.Serializable;

/**
 * getPayStatus 请求体
 */
public class GetPayStatus implements Serializable {
    public String token;
    public String out_trade_id;
}
