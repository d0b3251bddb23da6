package com.didi.sdk.business.api;

import android.content.Context;

/** What {@link ToggleService#init} starts the toggle SDK with. */
public final class ToggleConfig {

    private final Context context;
    private final String appKey;
    private final String channel;
    private final boolean pollingEnabled;
    private final long pollingInterval;
    private final String endpoint;

    /**
     * @param pollingInterval milliseconds between fetches while polling
     * @param endpoint the toggle server's URL (null: the SDK's own)
     */
    public ToggleConfig(Context context, String appKey, String channel, boolean pollingEnabled,
                        long pollingInterval, String endpoint) {
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
        this.pollingEnabled = pollingEnabled;
        this.pollingInterval = pollingInterval;
        this.endpoint = endpoint;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isPollingEnabled() {
        return pollingEnabled;
    }

    public long getPollingInterval() {
        return pollingInterval;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
