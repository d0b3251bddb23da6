/*
 * Sends locate start and stop events to two groups of listeners. One group is added at runtime
 * through addListener; the other is found through ServiceLoader when the dispatcher is built.
 * start and stop both go through dispatch, which notifies the runtime listeners first and the
 * loaded ones second.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationApi.LocateStatusListener;
import com.didi.sdk.business.api.Logger2;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class LocateStatusDispatcher {

    private static final String TAG = "KfLocateStatusDispatcher";
    /**
     * A concurrent set, so a duplicate is ignored and listeners can be added or removed from any
     * thread.
     */
    private final Set<LocateStatusListener> listeners;
    private final ServiceLoader<LocateStatusListener> staticListeners;

    public LocateStatusDispatcher() {
        this.listeners = Collections.newSetFromMap(new ConcurrentHashMap<LocateStatusListener, Boolean>());

        // Loaded once in the constructor, and dispatch iterates this same loader each time.
        this.staticListeners = ServiceLoader.load(LocateStatusListener.class);

        // This loop only logs the class of each listener found.
        for (LocateStatusListener staticListener : staticListeners) {
            Logger2.getInstance().logWithTag(TAG, "添加定位启停监听（静态注册）：" + staticListener.getClass().getName());
        }
    }

    void addListener(LocateStatusListener listener) {
        Logger2.getInstance().logWithTag(TAG, "添加定位启停监听（动态注册）：" + listener.getClass().getName());
        listeners.add(listener);
    }

    void removeListener(LocateStatusListener listener) {
        Logger2.getInstance().logWithTag(TAG, "移除定位启停监听（动态注册）：" + listener.getClass().getName());
        listeners.remove(listener);
    }

    void start() {
        dispatch(true);
    }

    void stop() {
        dispatch(false);
    }

    private void dispatch(boolean starting) {
        // 动态注册
        List<LocateStatusListener> snapshot = new ArrayList<>(listeners);
        for (LocateStatusListener listener : snapshot) {
            if (starting) {
                listener.onLocateStart();
            } else {
                listener.onLocateStop();
            }
        }

        // 静态注册
        for (LocateStatusListener listener : staticListeners) {
            if (starting) {
                listener.onLocateStart();
            } else {
                listener.onLocateStop();
            }
        }
    }
}
