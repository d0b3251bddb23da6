/*
 * Fans location updates, status changes and named events out to every registered LocationBridge
 * listener. Listeners are kept in a set backed by a ConcurrentHashMap, so other threads can add or
 * remove them while a dispatch runs. Adding the same listener twice keeps one entry, and the order
 * of notification is unspecified.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class KfLocationDispatcher {
    public final Set<LocationBridge.LocationListener> listeners
            = Collections.newSetFromMap(new ConcurrentHashMap<LocationBridge.LocationListener, Boolean>());

    public KfLocationDispatcher() {
    }

    public void removeListener(LocationBridge.LocationListener listener) {
        listeners.remove(listener);
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public void dispatchStatus(int status, LocationBridge.StatusInfo statusInfo) {
        // Copying into a list first means a listener that adds or removes listeners inside its
        // callback changes only later dispatches, not this loop.
        List<LocationBridge.LocationListener> listenerList = new ArrayList<>(listeners);
        for (LocationBridge.LocationListener listener : listenerList) {
            listener.onStatusChanged(status, statusInfo);
        }
    }

    public void dispatchLocation(LocationBridge.LocationInfo location) {
        List<LocationBridge.LocationListener> listenerList = new ArrayList<>(listeners);
        for (LocationBridge.LocationListener listener : listenerList) {
            // An exception thrown by one listener ends the loop, so the listeners after it miss
            // this location.
            listener.onLocationChanged(location);
        }
    }

    public void addListener(LocationBridge.LocationListener listener) {
        listeners.add(listener);
    }

    public void dispatchEvent(String eventName, int reqType, String extra) {
        List<LocationBridge.LocationListener> listenerList = new ArrayList<>(listeners);
        for (LocationBridge.LocationListener listener : listenerList) {
            listener.onEvent(eventName, reqType, extra);
        }
    }
}
