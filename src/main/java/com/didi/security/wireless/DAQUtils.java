package com.didi.security.wireless;

import com.didi.security.wireless.adapter.SecurityInfoProvider;
import com.didi.security.wireless.adapter.SecurityWrapper;

/**
 * The signed-in user's data, as the host app hands it to the SDK through its info provider.
 * Each value is an empty string while no provider is set or it has none.
 */
public final class DAQUtils {
    private DAQUtils() {
    }

    public static String getUserPhone() {
        SecurityInfoProvider p = SecurityWrapper.getInfoProvider();
        return p == null || p.getPhone() == null ? "" : p.getPhone();
    }

    public static String getUserId() {
        String uid = SecurityWrapper.getUid();
        return uid == null ? "" : uid;
    }

    public static String getTicket() {
        SecurityInfoProvider p = SecurityWrapper.getInfoProvider();
        return p == null || p.getTicket() == null ? "" : p.getTicket();
    }
}
