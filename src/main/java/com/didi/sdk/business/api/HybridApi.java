package com.didi.sdk.business.api;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web container's face to native code: listeners hear the state changes of its pages
 * (HybridCallbacks), e.g. that a page was closed.
 */
public class HybridApi {

    private static final HybridApi INSTANCE = new HybridApi();

    private final CopyOnWriteArrayList<HybridCallbacks.Listener> listeners = new CopyOnWriteArrayList<>();

    public static HybridApi getInstance() {
        return INSTANCE;
    }

    /** Adding a listener twice keeps one registration. */
    public void addListener(HybridCallbacks.Listener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(HybridCallbacks.Listener listener) {
        listeners.remove(listener);
    }

    public void notifyStateChanged(int state) {
        for (HybridCallbacks.Listener listener : listeners) {
            listener.onStateChanged(state);
        }
    }
}
