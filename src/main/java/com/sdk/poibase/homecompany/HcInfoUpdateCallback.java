package com.sdk.poibase.homecompany;

/**
 * Told on the main thread how a home/company update on the POI server ended.
 */
public interface HcInfoUpdateCallback {
    /**
     * @param success true when the server took the update (errno 0)
     * @param errmsg  the server's or the network's message when it did not, else null
     */
    void onUpdateResult(boolean success, String errmsg);
}
