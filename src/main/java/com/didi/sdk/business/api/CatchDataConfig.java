package com.didi.sdk.business.api;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

/**
 * What the log SDK takes at {@code Logger2.init}: the app, its info, where the catch-data reports
 * go, who the user and device are, and how a crash becomes a message.
 */
public final class CatchDataConfig {

    /** Turns an uncaught throwable into the message that is logged for it. */
    public interface CrashMessage {
        String create(Throwable t);
    }

    private final Context context;
    private final Map<String, Object> appInfo;
    private final String url;
    private final String userId;
    private final String deviceId;
    private final CrashMessage crashMessage;

    private CatchDataConfig(Builder b) {
        context = b.context;
        appInfo = b.appInfo == null ? Collections.<String, Object>emptyMap() : b.appInfo;
        url = b.url;
        userId = b.userId;
        deviceId = b.deviceId;
        crashMessage = b.crashMessage;
    }

    public Context getContext() { return context; }
    public Map<String, Object> getAppInfo() { return appInfo; }
    public String getUrl() { return url; }
    public String getUserId() { return userId; }
    public String getDeviceId() { return deviceId; }
    public CrashMessage getCrashMessage() { return crashMessage; }

    public static final class Builder {
        private Context context;
        private Map<String, Object> appInfo;
        private String url;
        private String userId = "";
        private String deviceId = "";
        private CrashMessage crashMessage;

        public Builder context(Context context) { this.context = context; return this; }
        public Builder appInfo(Map<String, Object> appInfo) { this.appInfo = appInfo; return this; }
        public Builder url(String url) { this.url = url; return this; }
        public Builder userId(String userId) { this.userId = userId; return this; }
        public Builder deviceId(String deviceId) { this.deviceId = deviceId; return this; }
        public Builder crashMessage(CrashMessage crashMessage) { this.crashMessage = crashMessage; return this; }

        public CatchDataConfig build() {
            return new CatchDataConfig(this);
        }
    }
}
