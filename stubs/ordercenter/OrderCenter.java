// Stand-in for the order-center SDK (ordercenter.OrderCenter): not served; holds the order being served, which the serving side (or a test) hands it.
package ordercenter;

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
        private volatile OrderInfo servingOrder;

        /** The order being served, null when none is. */
        public OrderInfo getServingOrder() {
            return servingOrder;
        }

        public void setServingOrder(OrderInfo order) {
            servingOrder = order;
        }
    }
}
