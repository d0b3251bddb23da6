package com.didi.sdk.business.api;

/**
 * The result of a permission request made for the business pages.
 */
public interface PermissionApi {

    /** The permission asked for. */
    interface Permission {
    }

    interface Listener {
        void onPermissionGranted(Permission permission);

        void onPermissionDenied(Permission permission);
    }
}
