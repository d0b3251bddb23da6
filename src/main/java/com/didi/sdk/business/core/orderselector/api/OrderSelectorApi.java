package com.didi.sdk.business.core.orderselector.api;

/**
 * The order selector's state as other parts see it: while the driver is picking orders in the
 * selector, broadcast orders are not pulled.
 */
public final class OrderSelectorApi {

    private static final State STATE = new State();

    private OrderSelectorApi() {
    }

    public static State getState() {
        return STATE;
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
