package com.didi.sdk.foundation.tools;

/** Counts the orders that went into serving and when the last one did. */
public final class ServingOrderTracker {

    private static final ServingOrderTracker INSTANCE = new ServingOrderTracker();

    private int servingCount;
    private long lastServingTime;

    public static ServingOrderTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onOrderServing() {
        servingCount++;
        lastServingTime = System.currentTimeMillis();
    }

    public synchronized int getServingCount() {
        return servingCount;
    }

    public synchronized long getLastServingTime() {
        return lastServingTime;
    }
}
