/*
 * Serves as the permission service entry point: it stores an ApiProvider, keeps per-request
 * listener sets, and forwards permission checks and the settings hint to PermissionRequester.
 * Callers register listeners under a request ID with addListener. dispatchEvent or
 * dispatchCallback later calls onEvent or onCallback on every listener registered under that ID.
 * The accessor methods return shared singleton instances of the calendar, scan-code, location,
 * phone-state and SD-card helpers.
 */
package com.didi.sdk.foundation.permission;

import android.content.Context;

import com.didi.sdk.business.api.ApiProvider;
import com.didi.sdk.business.api.PermissionServiceProvider;
import com.didi.sdk.foundation.permission.model.CalendarPermission;
import com.didi.sdk.foundation.permission.model.LocationPermission;
import com.didi.sdk.foundation.permission.model.PhoneStateScene;
import com.didi.sdk.foundation.permission.model.ScanCodeScene;
import com.didi.sdk.foundation.permission.model.SdCardPermission;
import com.didichuxing.foundation.service.annotation.Service;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 权限入口服务
 */
@Service(service = PermissionServiceProvider.class)
public class PermissionServiceImpl implements PermissionServiceProvider {

    /**
     * Maps a request ID to the listeners waiting on it; the concurrent map and sets let listeners
     * be added or removed while a dispatch is iterating, without ConcurrentModificationException.
     */
    private Map<Integer, Set<Listener>> listenerMap = new ConcurrentHashMap<>();

    private ApiProvider apiProvider;

    @Override
    public void setApiProvider(ApiProvider apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public ApiProvider getApiProvider() {
        return apiProvider;
    }

    @Override
    public void addListener(int requestId, Listener listener) {
        Set<Listener> listeners = listenerMap.get(requestId);
        // The set is created on the first registration for a request ID; a set emptied by
        // removeListener stays in the map.
        if (listeners == null) {
            listeners = Collections.newSetFromMap(new ConcurrentHashMap<Listener, Boolean>());
            listenerMap.put(requestId, listeners);
        }
        // Adding the same listener twice keeps one entry, so it is notified once per dispatch.
        listeners.add(listener);
    }

    @Override
    public void removeListener(int requestId, Listener listener) {
        Set<Listener> listeners = listenerMap.get(requestId);
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    @Override
    public void dispatchEvent(int requestId, Permission permission) {
        Set<Listener> listeners = listenerMap.get(requestId);
        // Nothing happens when no listener is registered for requestId; the same permission object
        // is passed to each listener.
        if (listeners != null && !listeners.isEmpty()) {
            for (Listener listener : listeners) {
                listener.onEvent(permission);
            }
        }
    }

    @Override
    public void dispatchCallback(int requestId, Permission permission) {
        Set<Listener> listeners = listenerMap.get(requestId);
        if (listeners != null && !listeners.isEmpty()) {
            for (Listener listener : listeners) {
                listener.onCallback(permission);
            }
        }
    }

    @Override
    public int checkPermission(Permission permission, Listener listener) {
        // Returns whatever int PermissionRequester computes; this class adds no logic of its own.
        return PermissionRequester.checkPermission(permission, listener);
    }

    @Override
    public void checkPermissionAsync(Permission permission, boolean showDialog,
        PermissionServiceProvider.Callback callback) {
        PermissionRequester.checkPermissionAsync(permission, showDialog, callback);
    }

    @Override
    public boolean checkPermissionAsync(Permission permission, boolean showDialog) {
        return PermissionRequester.checkPermissionAsync(permission, showDialog);
    }

    @Override
    public void showGotoSettingsHint(Context context, String permissionName) {
        PermissionRequester.showGotoSettingsHint(context, permissionName);
    }

    @Override
    public CalendarApi getCalendarPermission() {
        return CalendarPermission.getInstance();
    }

    @Override
    public ScanCodeApi getPermissionSettings() {
        // Returns the ScanCodeScene singleton, typed as ScanCodeApi.
        return ScanCodeScene.getInstance();
    }

    @Override
    public LocationApi getLocationPermission() {
        return LocationPermission.getInstance();
    }

    @Override
    public PhoneStateApi getPermissionStore() {
        // Returns the PhoneStateScene singleton, typed as PhoneStateApi.
        return PhoneStateScene.getInstance();
    }

    @Override
    public SdCardApi getSdCardPermission() {
        return SdCardPermission.getInstance();
    }
}
