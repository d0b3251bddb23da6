/*
 * Bill presenter contract: getBillDetail loads the bill, and a BillInterceptor set through
 * setInterceptor receives nothing, an Intent with or without a request code, or the PayBillInfo.
 */
package com.kf.universal.pay.biz.presenter;

import android.content.Intent;

import com.kf.universal.pay.sdk.method.model.PayBillInfo;

public interface IUniversalBillPresenter {

    interface BillInterceptor{
        void intercept();
        void intercept(Intent intent);
        void intercept(PayBillInfo payBillInfo);
        void intercept(Intent intent, int requestCode);
    }
    void setInterceptor(BillInterceptor interceptor);
    void getBillDetail();

    interface BillCallback{
        void intercept();
        void intercept(PayBillInfo payBillInfo);
    }
}
