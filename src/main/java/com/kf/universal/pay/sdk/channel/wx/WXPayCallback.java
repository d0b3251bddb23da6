/*
 * Receives a WXPayResult; WXPayEntryActivity.onResp calls it with WeChat's response fields.
 */
package com.kf.universal.pay.sdk.channel.wx;

public interface WXPayCallback {

    void onPayResult(WXPayResult payResult);

}
