package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * Lifecycle is init, start, stop, destroy; callers retrieve one location or register a listener
 * for updates.
 */
interface ILocationStrategy {
    public void init();
    public void start();
    public void stop();
    public void destroy();
    public void setInterval(long interval);
    public void setRetryDelay(long retryDelay);
    /** The locate mode or the save-power distance changed; distance applies in SAVE_GPS_POWER mode. */
    public default void onConfigChanged(long distance) {
    }
    public default void refreshGps(long distance) {
    }
    public void retrieveLocation(LocConfessor.RetrieveLocationCallback callback);
    public void registerListener(LocationUpdateInternalListener listener);
    public void appendDebugInfo(StringBuilder debugInfo);
}
