package com.didi.sdk.business.api;

/** When the app looks its city id up again: the interval in ms and how many failed lookups it retries. */
public class CityIdConfig {
    private final long locateInterval;
    private final int retryLimit;

    public CityIdConfig(long locateInterval, int retryLimit) {
        this.locateInterval = locateInterval;
        this.retryLimit = retryLimit;
    }

    public long getLocateInterval() {
        return locateInterval;
    }

    public int getRetryLimit() {
        return retryLimit;
    }
}
