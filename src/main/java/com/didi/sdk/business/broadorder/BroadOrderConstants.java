package com.didi.sdk.business.broadorder;

/** Broadcast actions of the broad-order flow that the app shell listens to. */
public final class BroadOrderConstants {

    /** The broad orders changed: the home loads its data again (a value chosen). */
    public static final String ACTION_REFRESH = "action_broad_order_refresh";

    private BroadOrderConstants() {
    }
}
