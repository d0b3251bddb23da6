package com.didi.sdk.business.api;

import android.os.Bundle;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;

/**
 * The driver's online state as the app shell and the business parts see it. Going online and
 * offline is done by the car status service the program registered; this keeps the last state it
 * reported and hands state changes to the listeners.
 */
public final class OnlineStateManager {

    private static final OnlineStateManager INSTANCE = new OnlineStateManager();

    /** Last state the car status service reported; used while no such service is registered. */
    private volatile boolean online;
    private boolean initialized;

    private final OnlineStateBusinessServiceProvider.OnlineStateListener tracker =
            new OnlineStateBusinessServiceProvider.OnlineStateListener() {
                @Override
                public void onStartOff(boolean triggeredBySetOnline, Bundle extras) {
                    online = true;
                }

                @Override
                public void onEndOff(boolean triggeredBySetOnline, Bundle extras) {
                    online = false;
                }
            };

    private OnlineStateManager() {
    }

    public static OnlineStateManager getInstance() {
        return INSTANCE;
    }

    /** Follows the car status service and asks it for the current state. */
    public synchronized void init() {
        if (!initialized) {
            initialized = true;
            OnlineStateBusinessService.getInstance().addOnlineStateListener(tracker);
        }
        OnlineStateBusinessService.getInstance().refreshOnlineState();
    }

    public boolean isOnline() {
        OnlineStateBusinessService service = OnlineStateBusinessService.getInstance();
        return service.delegate != null ? service.isOnline() : online;
    }

    /**
     * Whether leaving the home screen is taken care of here: while the driver is online the app
     * keeps running in the background instead of exiting.
     */
    public boolean isHandled() {
        return isOnline();
    }

    /** Asks the car status service to go online; false when it did not start. */
    public boolean goOnline() {
        return OnlineStateBusinessService.getInstance().startOff(null);
    }

    public void registerListener(OnlineStateBusinessServiceProvider.OnlineStateListener listener) {
        OnlineStateBusinessService.getInstance().addOnlineStateListener(listener);
    }

    public void unregisterListener(OnlineStateBusinessServiceProvider.OnlineStateListener listener) {
        OnlineStateBusinessService.getInstance().removeOnlineStateListener(listener);
    }
}
