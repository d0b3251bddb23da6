package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the driver how an order action went (a toast) and tracks it as an event. The order
 * part reports the current order's status with {@link #setCurrentStatus}.
 */
public class OrderTracker {

    /** The current order's state. */
    public static final class State {
        public final int status;

        public State(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    private static final OrderTracker INSTANCE = new OrderTracker();

    public static final OrderTracker instance = INSTANCE;

    private volatile State current;

    protected OrderTracker() {
    }

    public static OrderTracker getInstance() {
        return INSTANCE;
    }

    public static OrderTracker get() {
        return INSTANCE;
    }

    /** The current order's state, null when there is no order. */
    public State currentState() {
        return current;
    }

    /** Sets the current order's status; a negative status clears it. */
    public void setCurrentStatus(int status) {
        current = status < 0 ? null : new State(status);
    }

    private void event(String id, String msg) {
        Map<String, Object> p = new HashMap<>();
        p.put("msg", msg == null ? "" : msg);
        OmegaTracker.getInstance().trackEvent(id, p);
    }

    public void showToast(CharSequence text) { ToastHelper.getInstance().show(text); }
    public void showToast(int resId) { ToastHelper.getInstance().show(resId); }
    public void showText(CharSequence text) { ToastHelper.getInstance().show(text); }
    public void showRes(int resId) { ToastHelper.getInstance().show(resId); }
    public void report(CharSequence text) { ToastHelper.getInstance().show(text); }

    public void trackSuccess(String msg) {
        ToastHelper.getInstance().showSuccessToast(msg);
        event("order_action_success", msg);
    }

    public void trackFailure(String msg) {
        ToastHelper.getInstance().showErrorToast(msg);
        event("order_action_fail", msg);
    }

    public void trackError(String msg) {
        ToastHelper.getInstance().showErrorToast(msg);
        event("order_action_error", msg);
    }

    public void trackOrder(String msg) {
        event("order_action", msg);
    }

    public void trackPaySuccess(String orderId) {
        event("order_pay_success", orderId);
    }
}
