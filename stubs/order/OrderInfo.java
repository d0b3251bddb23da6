// Stand-in for the order SDK's order model (order.OrderInfo): not served; the order the order center holds as being served.
package order;

public class OrderInfo {

    private final String orderId;
    private final String carpoolId;
    private final int orderStatus;
    private final boolean billing;

    /** carpoolId: the carpool's id for a carpool order, null for a single order. */
    public OrderInfo(String orderId, String carpoolId, int orderStatus, boolean billing) {
        this.orderId = orderId;
        this.carpoolId = carpoolId;
        this.orderStatus = orderStatus;
        this.billing = billing;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCarpoolId() {
        return carpoolId;
    }

    public boolean isCarpool() {
        return carpoolId != null && !carpoolId.isEmpty();
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public boolean isBilling() {
        return billing;
    }
}
