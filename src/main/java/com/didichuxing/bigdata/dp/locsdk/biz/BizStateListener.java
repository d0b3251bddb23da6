package com.didichuxing.bigdata.dp.locsdk.biz;

/** Told each business state BizManager gets, with the order it belongs to and its text. */
public interface BizStateListener {
    void onBizStateChanged(BizState state, String orderId, String stateText);
}
