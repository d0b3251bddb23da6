// Stand-in for the order SDK's broad order (order.BroadOrder): not served; the order the session holds as being served.
package order;

public final class BroadOrder {

    public final String orderId;

    public BroadOrder(String orderId) {
        this.orderId = orderId;
    }
}
