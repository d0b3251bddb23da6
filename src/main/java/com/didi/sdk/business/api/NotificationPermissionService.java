package com.didi.sdk.business.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hears the driver coming back from the notification settings: each time the app returns to the
 * foreground its listeners get state 1.
 */
public final class NotificationPermissionService {

    private static final NotificationPermissionService INSTANCE = new NotificationPermissionService();

    private final Map<PermissionStates.Listener, AppStateServiceProvider.ForegroundStateChangeListener> bridges =
            new ConcurrentHashMap<>();

    private NotificationPermissionService() {
    }

    public static NotificationPermissionService getInstance() {
        return INSTANCE;
    }

    public void addListener(PermissionStates.Listener listener) {
        AppStateServiceProvider.ForegroundStateChangeListener bridge = state -> {
            if (state == AppStateServiceProvider.STATE_FOREGROUND) {
                listener.onStateChanged(1);
            }
        };
        if (bridges.putIfAbsent(listener, bridge) == null) {
            AppStateManager.getInstance().registerForegroundStateChangeListener(bridge);
        }
    }

    public void removeListener(PermissionStates.Listener listener) {
        AppStateServiceProvider.ForegroundStateChangeListener bridge = bridges.remove(listener);
        if (bridge != null) {
            AppStateManager.getInstance().unregisterForegroundStateChangeListener(bridge);
        }
    }
}
