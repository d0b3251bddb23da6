package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.google.gson.Gson;
import com.peltelin.driver.order_serving.api.GetOrderCancelInfo;
import com.peltelin.driver.order_serving.cancelconfirm.CancelConfirmActivity;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse;

/**
 * 司机发起取消：先取预取消信息（dGetPreCancelInfo）；有改派挽留信息时打开取消确认页，由司机确认后取消，
 * 否则直接取消
 */
public final class CancelUtil {

    private static final String TAG = "CancelUtil";

    private CancelUtil() {
    }

    public static void cancel(final Activity activity, final String orderId) {
        preCancel(activity, orderId, true);
    }

    /**
     * 只展示取消信息：有改派挽留信息时打开取消确认页，否则提示服务端的取消说明，不直接取消
     */
    public static void showCancelInfo(final Activity activity, final String orderId) {
        preCancel(activity, orderId, false);
    }

    private static void preCancel(final Activity activity, final String orderId, final boolean cancelWithoutInfo) {
        if (activity == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        new GetOrderCancelInfo().fetchPreCancelInfoAsync(orderId, new NetRequestCallback<PreCancelInfoResponse>() {
            @Override
            public void onReceiveResponse(String tag, PreCancelInfoResponse response) {
                if (response == null || response.errno != 0) {
                    Logger2.getInstance().w(TAG, "pre cancel info refused " + (response == null ? null : response.errmsg));
                    if (response != null && !TextUtils.isEmpty(response.errmsg)) {
                        ToastHelper.getInstance().show(response.errmsg);
                    }
                    return;
                }
                PreCancelInfoResponse.CancelInfo info = response.data;
                if (info != null && info.reassignInfo != null) {
                    if (!activity.isFinishing()) {
                        CancelConfirmActivity.start(activity, orderId, new Gson().toJson(info));
                    }
                } else if (cancelWithoutInfo) {
                    ServingUtil.cancelOrder(orderId, null, null);
                } else if (info != null && !TextUtils.isEmpty(info.content)) {
                    ToastHelper.getInstance().show(info.content);
                }
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                Logger2.getInstance().w(TAG, "pre cancel info failed " + (error == null ? null : error.errmsg));
                if (error != null && !TextUtils.isEmpty(error.errmsg)) {
                    ToastHelper.getInstance().show(error.errmsg);
                }
            }
        });
    }
}
