package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 司机拉黑乘客的应答
 */
public class DBanResponse extends BaseNetResponse {
}
