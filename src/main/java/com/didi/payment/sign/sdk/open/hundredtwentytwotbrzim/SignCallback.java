package com.didi.payment.sign.sdk.open.hundredtwentytwotbrzim;

/**
 * 签约流程回调接口
 */
public interface SignCallback extends SignErrorCallback {

    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 取消回调
     */
    void onCancel();
}
