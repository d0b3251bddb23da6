package com.peltelin.driver.order_serving.serving.util;

import android.content.Context;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * 行程中的订单结束或取消后，缓存中仍有进行中的订单时继续服务该订单
 */
public final class PendingOrderUtil {

    private PendingOrderUtil() {
    }

    /**
     * @param context 打开服务页所用的context，为null时用应用的context
     * @return 是否有待服务的订单
     */
    public static boolean checkPendingOrder(Context context) {
        OrderCache cache = OrderCache.getInstance();
        NOrderInfo pending = cache.getOrder(cache.getFirstActiveOrderId());
        if (pending == null) {
            Logger2.getLogger().info("PendingOrderUtil", "no pending order");
            return false;
        }
        OrderServingActivity.start(context != null ? context : DriverApplication.getInstance(), pending);
        return true;
    }
}
