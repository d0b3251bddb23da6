package com.didi.sdk.business.api;

/**
 * States a permission page reports back; state 1: the driver is back in the app (the setting is
 * to be read again).
 */
public final class PermissionStates {

    private PermissionStates() {
    }

    public interface Listener {
        void onStateChanged(int state);
    }
}
