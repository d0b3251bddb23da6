/*
 * Tells locate start/stop listeners of two kinds: a concurrent set of listeners added at runtime,
 * and those found by ServiceLoader for LocateStatusListener. Each dispatch runs on the caller's
 * thread and calls the runtime set before the loaded ones.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocateApi;
import com.didi.sdk.business.api.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.didichuxing.foundation.spi.ServiceLoader;

class KfLocateStatusDispatcher {

    public static final String TAG = "KfLocateStatusDispatcher";

    /**
     * Copied to a list before each dispatch, so a listener may add or remove listeners from inside
     * its callback.
     */
    public final Set<LocateApi.LocateStatusListener> dynamicListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<LocateApi.LocateStatusListener,
                    Boolean>());

    /**
     * Loaded once when the dispatcher is built; the constructor iterates it only to log each class
     * name.
     */
    public final ServiceLoader<LocateApi.LocateStatusListener> staticListeners =
            ServiceLoader.load(LocateApi.LocateStatusListener.class);

    public KfLocateStatusDispatcher() {
        for (LocateApi.LocateStatusListener l : staticListeners) {
            Logger2.getLogger().printInfo(TAG, "添加定位启停监听（静态注册）：" + l.getClass().getName());
        }
    }

    public void addDynamicListener(LocateApi.LocateStatusListener listener) {
        // A null listener throws here at getClass before anything is added.
        Logger2.getLogger().printInfo(TAG, "添加定位启停监听（动态注册）：" + listener.getClass().getName());
        dynamicListeners.add(listener);
    }

    public void removeDynamicListener(LocateApi.LocateStatusListener listener) {
        Logger2.getLogger().printInfo(TAG, "移除定位启停监听（动态注册）：" + listener.getClass().getName());
        dynamicListeners.remove(listener);
    }

    public void notifyLocateStarted() {
        dispatch(true);
    }

    public void notifyLocateStopped() {
        dispatch(false);
    }

    public final void dispatch(boolean start) {

        List<LocateApi.LocateStatusListener> tmpListeners = new ArrayList<>(dynamicListeners);
        for (LocateApi.LocateStatusListener l : tmpListeners) {
            if (start) {
                l.onLocateStarted();
            } else {
                l.onLocateStopped();
            }
        }

        // An exception from any listener stops the rest of the dispatch, static listeners
        // included.
        for (LocateApi.LocateStatusListener l : staticListeners) {
            if (start) {
                l.onLocateStarted();
            } else {
                l.onLocateStopped();
            }
        }
    }

}
