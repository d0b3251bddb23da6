package com.didi.sdk.business.core.carstatus.api;

/**
 * The driver's online state as the business SDK knows it: set when the SDK is ready and read by
 * its parts afterwards.
 */
public final class CarStatusApi {

    private static final CarStatusApi INSTANCE = new CarStatusApi();

    private volatile boolean online;

    private CarStatusApi() {
    }

    public static CarStatusApi getInstance() {
        return INSTANCE;
    }

    public void setOnlineState(boolean online) {
        this.online = online;
    }

    public boolean isOnline() {
        return online;
    }
}
