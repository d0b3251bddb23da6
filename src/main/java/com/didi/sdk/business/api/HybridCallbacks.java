package com.didi.sdk.business.api;

/**
 * What the web container tells native listeners (HybridApi) about its pages.
 */
public final class HybridCallbacks {

    /** A web page of the container was closed. */
    public static final int STATE_CLOSED = 1;

    private HybridCallbacks() {
    }

    public interface Listener {
        void onStateChanged(int state);
    }
}
