package com.didi.sdk.business.api;

/** The permission service of the mode settings' dependencies; requests go through the foundation's PermissionManager. */
public final class PermissionService {

    private static final PermissionService INSTANCE = new PermissionService();

    private PermissionService() {
    }

    public static PermissionService getInstance() {
        return INSTANCE;
    }
}
