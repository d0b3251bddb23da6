package com.didi.sdk.business.api;

import android.text.TextUtils;

import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;

/**
 * Entry of pay pushes: the passenger paid an order; the push's text is shown to the driver.
 */
public final class PayServiceAccess {

    private static final String TAG = "PayServiceAccess";
    private static final PayServiceAccess INSTANCE = new PayServiceAccess();

    public static PayServiceAccess getInstance() {
        return INSTANCE;
    }

    private PayServiceAccess() {
    }

    public void onPayPush(DriverMsgPayReq msg) {
        if (msg == null) {
            return;
        }
        Logger2.getLogger().info(TAG, "pay push: oid = " + msg.oid);
        if (!TextUtils.isEmpty(msg.msg)) {
            ToastHelper.getInstance().show(msg.msg);
        }
    }
}
