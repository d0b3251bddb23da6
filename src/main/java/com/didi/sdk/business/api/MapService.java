package com.didi.sdk.business.api;

/**
 * The map as the home screen starts it: {@link #init()} runs the map part's start-up that was
 * set with {@link #setInitializer}, once.
 */
public final class MapService {

    private static final MapService INSTANCE = new MapService();

    private Runnable initializer;
    private boolean initialized;

    private MapService() {
    }

    public static MapService getInstance() {
        return INSTANCE;
    }

    public synchronized void setInitializer(Runnable initializer) {
        this.initializer = initializer;
    }

    public synchronized void init() {
        if (initialized || initializer == null) {
            return;
        }
        initialized = true;
        initializer.run();
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }
}
