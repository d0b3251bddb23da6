package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.StringUtils;

/**
 * 服务中对乘客的操作：拨打乘客电话
 */
public class OperateUtils {

    private static final String TAG = "OperateUtils";
    private static final OperateUtils INSTANCE = new OperateUtils();

    private OperateUtils() {
    }

    public static OperateUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 打开拨号盘拨打该订单乘客的电话；订单不在缓存或没有乘客电话时不拨打
     *
     * @return 是否打开了拨号盘
     */
    public boolean makeCall(Activity activity, String orderId) {
        NOrderInfo order = OrderCache.getInstance().getOrder(orderId);
        if (activity == null || activity.isFinishing() || order == null
                || StringUtils.isEmpty(order.passengerPhone)) {
            Logger2.getInstance().warn(TAG, "makeCall: no passenger phone for " + orderId);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.passengerPhone));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger2.getInstance().warn(TAG, "makeCall: no dialer " + e);
            return false;
        }
    }

    /**
     * 展示订单的取消信息（取消确认页），见 {@link CancelUtil#showCancelInfo}
     */
    public void showCancelInfo(Activity activity, String orderId) {
        CancelUtil.showCancelInfo(activity, orderId);
    }
}
