/*
 * Keeps one process-wide list of charge-update listeners and passes each real-time fee to every
 * non-null listener in turn. ChargeService adds and removes entries through the static methods
 * here.
 */
package com.peltelin.driver.order_serving.charge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

class ChargeReceiverManager {

    /**
     * Copy-on-write, so dispatch can iterate while listeners are added or removed.
     */
    public static final List<IChargeUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public ChargeReceiverManager() {
    }

    //关于列表的变更操作
    public static void addListener(final IChargeUpdateListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(final IChargeUpdateListener listener) {
        listeners.remove(listener);
    }

    //发布消息
    public static void dispatchUpdate(@NotNull final NOrderRealTimeFee fee) {
        for (final IChargeUpdateListener listener : listeners) {
            if (listener != null) {
                listener.onChargeUpdate(fee);
            }
        }
    }

}
