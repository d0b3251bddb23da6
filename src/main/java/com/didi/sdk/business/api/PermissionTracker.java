package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the answers of permission requests: one event a grant or denial, with the model type,
 * the scene and the permission names.
 */
public final class PermissionTracker {

    private static final PermissionTracker INSTANCE = new PermissionTracker();

    public static PermissionTracker getInstance() {
        return INSTANCE;
    }

    private PermissionTracker() {
    }

    public void trackGranted(int type, PermissionServiceProvider.Permission permission) {
        track("kf_permission_granted", type, permission);
    }

    public void trackDenied(int type, PermissionServiceProvider.Permission permission) {
        track("kf_permission_denied", type, permission);
    }

    private void track(String event, int type, PermissionServiceProvider.Permission permission) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("scene", permission.getScene());
        String[] names = permission.getString();
        params.put("permission", names == null ? "" : String.join(",", names));
        OmegaTracker.getInstance().trackEvent(event, params);
    }
}
