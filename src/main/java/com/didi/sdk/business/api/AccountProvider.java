package com.didi.sdk.business.api;

import com.didi.sdk.foundation.permission.PermissionManager;
import com.didi.sdk.foundation.permission.model.CalendarPermission;

/**
 * The signed-in account as the order boom notices see it: its uid, and the calendar permission
 * its reminders are registered under.
 */
public final class AccountProvider {

    private static final AccountProvider INSTANCE = new AccountProvider();

    private final User user = new User();

    private AccountProvider() {
    }

    public static AccountProvider getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    /**
     * Registers the account's calendar reminders: asks the calendar permission on the current page
     * and tells the listener whether it was granted.
     */
    public void register(long uid, PermissionApi.Listener listener) {
        Logger2.getLogger().info("AccountProvider", "register calendar reminders for " + uid);
        PermissionManager.requestPermission(CalendarPermission.get().getDefault(),
                new PermissionServiceProvider.RequestCallback() {
                    @Override
                    public void onGranted(PermissionServiceProvider.Permission permission) {
                        listener.onPermissionGranted(null);
                    }

                    @Override
                    public void onDenied(PermissionServiceProvider.Permission permission) {
                        listener.onPermissionDenied(null);
                    }
                });
    }

    public static final class User {
        public long getUid() {
            return DriverInfoService.getInstance().getUid();
        }
    }
}
