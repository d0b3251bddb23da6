package com.didi.sdk.foundation.passport;

/**
 * What the passport knows beside the sign-in: the dispatch id of the dispatch the driver is in
 * (null when none), sent with the online-state requests.
 */
public final class PassportService {

    private static final PassportService INSTANCE = new PassportService();

    private volatile String dispatchId;

    private PassportService() {
    }

    public static PassportService getInstance() {
        return INSTANCE;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }
}
