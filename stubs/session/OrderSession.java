// Stand-in for the host's order session (session.OrderSession), which is not in this source: its current order is the app's serving order, OrderCache's current order.
package session;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

public final class OrderSession {

    private static final OrderSession INSTANCE = new OrderSession();
    private final CurrentOrder currentOrder = new CurrentOrder();
    private final State state = new State();

    private OrderSession() {
    }

    public static OrderSession getInstance() {
        return INSTANCE;
    }

    public CurrentOrder getCurrentOrder() {
        return currentOrder;
    }

    public State getState() {
        return state;
    }

    /** The session's state: its broad order is the serving order, null when none is served. */
    public static final class State {
        public order.BroadOrder getBroadOrder() {
            NOrderInfo o = OrderCache.getInstance().getCurrentOrder();
            return o == null ? null : new order.BroadOrder(o.mOrderId);
        }
    }

    /** The serving order as a settable value. */
    public static final class CurrentOrder {
        public NOrderInfo getValue() {
            return OrderCache.getInstance().getCurrentOrder();
        }

        public void setValue(NOrderInfo order) {
            OrderCache.getInstance().setCurrentOrder(order);
        }
    }
}
