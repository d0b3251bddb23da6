package com.ralterix.dfbasesdk.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/** The one event bus of the DF pages (any thread may post). */
public final class BusProvider {

    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private BusProvider() {
    }

    public static Bus getBus() {
        return BUS;
    }
}
