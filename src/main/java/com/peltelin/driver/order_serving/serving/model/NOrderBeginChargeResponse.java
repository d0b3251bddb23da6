package com.peltelin.driver.order_serving.serving.model;

/**
 * 开始计费的应答
 */
public class NOrderBeginChargeResponse extends NOrderActionResponse {
}
