package com.didi.sdk.business.api.push;

/**
 * Starts the push connection once: the push module sets what starting means
 * ({@link #setStarter}); a start before that is kept and run when the starter comes.
 */
public final class PushService {

    private static final PushService INSTANCE = new PushService();

    private Runnable starter;
    private boolean startRequested;
    private boolean started;

    private PushService() {
    }

    public static PushService getInstance() {
        return INSTANCE;
    }

    public synchronized void setStarter(Runnable starter) {
        this.starter = starter;
        if (startRequested && !started) {
            start();
        }
    }

    public synchronized void start() {
        startRequested = true;
        if (started || starter == null) {
            return;
        }
        started = true;
        starter.run();
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
