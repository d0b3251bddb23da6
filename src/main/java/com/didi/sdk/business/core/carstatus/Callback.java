package com.didi.sdk.business.core.carstatus;

/**
 * Told how an intercept of a start-off or end-off answer ended: allowed (the operation went
 * through) or blocked (the driver stays where he was).
 */
public interface Callback {

    void onAllowed(boolean isStartOff);

    void onBlocked(boolean isStartOff);
}
