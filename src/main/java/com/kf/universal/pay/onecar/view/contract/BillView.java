package com.kf.universal.pay.onecar.view.contract;

import com.kf.universal.base.http.model.Error;
import com.kf.universal.pay.sdk.method.model.PayBillInfo;

/**
 * 账单页
 */
public interface BillView {
    void showBill(PayBillInfo payBillInfo);

    void showBillError(Error error);
}
