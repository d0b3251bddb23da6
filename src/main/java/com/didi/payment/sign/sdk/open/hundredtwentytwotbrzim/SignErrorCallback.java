package com.didi.payment.sign.sdk.open.hundredtwentytwotbrzim;

/**
 * 签约流程回调接口
 */
public interface SignErrorCallback {

    /**
     * 失败回调
     */
    void onFailure(int errNo, String errMsg, String traceId);

}
