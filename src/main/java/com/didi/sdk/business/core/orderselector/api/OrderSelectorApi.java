package com.didi.sdk.business.core.orderselector.api;

import android.app.Activity;

import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;

/**
 * The order selector's state as other parts see it: while the driver is picking orders in the
 * selector, broadcast orders are not pulled.
 */
public final class OrderSelectorApi {

    private static final State STATE = new State();
    private static final OrderSelectorApi INSTANCE = new OrderSelectorApi();

    private OrderSelectorApi() {
    }

    public static State getState() {
        return STATE;
    }

    public static OrderSelectorApi getInstance() {
        return INSTANCE;
    }

    /** Opens the order selector; without an activity it starts from the application context. */
    public void openSelector(Activity activity) {
        OrderSelectorActivity.actionStart(activity);
    }

    public static final class State {
        private volatile boolean active;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
