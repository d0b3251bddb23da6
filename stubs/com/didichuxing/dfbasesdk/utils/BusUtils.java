// Stand-in for the DF base SDK (com.didichuxing.dfbasesdk): the maker's face SDK base, not served anywhere.
package com.didichuxing.dfbasesdk.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/** The SDK's event bus (Otto): pages register, any part posts. */
public final class BusUtils {
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private BusUtils() {
    }

    public static void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        try {
            BUS.unregister(subscriber);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }

    public static void post(Object event) {
        BUS.post(event);
    }
}
