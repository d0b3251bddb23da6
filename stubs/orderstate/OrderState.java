// Stand-in for the order-state SDK (orderstate.OrderState): not served; the state of the served order as the billing side sees it.
package orderstate;

import order.OrderInfo;

public final class OrderState {

    private final OrderInfo order;
    private final String plutusData;

    public OrderState(OrderInfo order, String plutusData) {
        this.order = order;
        this.plutusData = plutusData;
    }

    public int getOrderStatus() {
        return order.getOrderStatus();
    }

    public boolean isBilling() {
        return order.isBilling();
    }

    public boolean hasPlutusData() {
        return plutusData != null;
    }

    /** Billing data is ready once it is not empty. */
    public boolean isPlutusReady() {
        return plutusData != null && !plutusData.isEmpty();
    }

    public boolean isCarpool() {
        return order.isCarpool();
    }

    public String getCarpoolOrderId() {
        return order.getCarpoolId();
    }

    public String getOrderId() {
        return order.getOrderId();
    }
}
