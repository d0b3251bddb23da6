package com.didi.sdk.business.api;

import android.app.Application;

/**
 * What {@code OmegaTracker.init} takes: the app, the tracking hosts and who the events are from.
 */
public final class TrackConfig {

    /** Who the events are from; read on every event. */
    public interface UserInfo {
        String getCompanyId();

        String getPackageName();

        String getDriverId();

        String getVirtualPackageName();
    }

    private final Application app;
    private final String masHost;
    private final String omegaHost;
    private final UserInfo userInfo;

    private TrackConfig(Builder b) {
        app = b.app;
        masHost = b.masHost;
        omegaHost = b.omegaHost;
        userInfo = b.userInfo;
    }

    public Application getApp() { return app; }
    public String getMasHost() { return masHost; }
    public String getOmegaHost() { return omegaHost; }
    public UserInfo getUserInfo() { return userInfo; }

    public static final class Builder {
        private Application app;
        private String masHost;
        private String omegaHost;
        private UserInfo userInfo;

        public Builder app(Application app) { this.app = app; return this; }
        public Builder masHost(String masHost) { this.masHost = masHost; return this; }
        public Builder omegaHost(String omegaHost) { this.omegaHost = omegaHost; return this; }
        public Builder userInfo(UserInfo userInfo) { this.userInfo = userInfo; return this; }

        public TrackConfig build() {
            return new TrackConfig(this);
        }
    }
}
