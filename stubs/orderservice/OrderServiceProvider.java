// Stand-in for the order-service SDK (orderservice.OrderServiceProvider): not served; answers from the order center's served order. The billing meter (plutus) is not part of this build, so no order has billing data.
package orderservice;

import order.OrderInfo;
import ordercenter.OrderCenter;
import orderstate.OrderState;

public final class OrderServiceProvider {

    private static final OrderServiceProvider INSTANCE = new OrderServiceProvider();

    private final PlutusHelper plutusHelper = new PlutusHelper();

    private OrderServiceProvider() {
    }

    public static OrderServiceProvider getInstance() {
        return INSTANCE;
    }

    public boolean isServing() {
        return OrderCenter.getInstance().getOrderManager().getServingOrder() != null;
    }

    public PlutusHelper getPlutusHelper() {
        return plutusHelper;
    }

    public static final class PlutusHelper {

        /** The served order's state, null when no order is served. */
        public OrderState getCurrentOrderState() {
            OrderInfo order = OrderCenter.getInstance().getOrderManager().getServingOrder();
            return order == null ? null : new OrderState(order, buildPlutus(order.getOrderId()));
        }

        /** The billing data of the order; null: no billing meter runs here. */
        public String buildPlutus(String orderId) {
            return null;
        }

        public String buildCarpoolPlutus(String carpoolOrderId) {
            return null;
        }
    }
}
