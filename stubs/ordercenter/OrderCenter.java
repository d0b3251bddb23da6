// Stand-in for the order-center SDK (ordercenter.OrderCenter): not served; answers the order the app's serving order cache serves.
package ordercenter;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import order.OrderInfo;

public final class OrderCenter {

    private static final OrderCenter INSTANCE = new OrderCenter();

    private final OrderManager orderManager = new OrderManager();

    private OrderCenter() {
    }

    public static OrderCenter getInstance() {
        return INSTANCE;
    }

    public OrderManager getOrderManager() {
        return orderManager;
    }

    public static final class OrderManager {
        /** The order being served, null when none is; billing while the passenger is being sent. */
        public OrderInfo getServingOrder() {
            NOrderInfo o = OrderCache.getInstance().getCurrentOrder();
            return o == null ? null : new OrderInfo(o.mOrderId, o.isCarpool() ? o.travelId : null, o.mStatus,
                    o.mStatus == NOrderInfo.STATUS_SEND_PASSENGER);
        }
    }
}
