package com.didi.sdk.business.api;

import com.google.gson.annotations.SerializedName;

/**
 * The app config the driver API answered (server time, maintenance), as {@link AppConfigProvider}
 * fetched it; an empty config until the first answer.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile Config config = new Config();

    private volatile ShareServiceProvider.ShareCallBack screenshotShare;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /** A new answer; the server time offset is taken when it arrives. */
    public void setConfig(Config config) {
        if (config == null) {
            return;
        }
        if (config.serverTimeMillis > 0) {
            config.serverTimeOffset = config.serverTimeMillis - System.currentTimeMillis();
        }
        this.config = config;
    }

    /** The screenshot-share config of the server config ("screenshot_share"), null when it has none. */
    public ShareServiceProvider.ShareCallBack getScreenshotShare() {
        return screenshotShare;
    }

    public void setScreenshotShare(ShareServiceProvider.ShareCallBack screenshotShare) {
        this.screenshotShare = screenshotShare;
    }

    /** The config part of the answer of the driver API's config request. */
    public static class Config {
        @SerializedName("server_time")
        public long serverTimeMillis;
        @SerializedName("is_maintenance")
        public int maintenance;
        /** The customer service number the trip pages call. */
        @SerializedName("customer_phone")
        public String customerPhone;
        /** The pages' links by name (about, personal data, account cancellation ...). */
        @SerializedName("https_url")
        public java.util.Map<String, String> httpsUrl;

        /** The pages' texts by name (the state detection page's bottom note ...). */
        @SerializedName("texts")
        public java.util.Map<String, String> texts;

        transient long serverTimeOffset;

        /** The text of that name, null when the answer has none. */
        public String getString(String key) {
            return texts == null ? null : texts.get(key);
        }

        /** How far the server clock is ahead of this device, in ms (the "d value"). */
        public long getServerTime() {
            return serverTimeOffset;
        }

        /** The link of that name, null when the answer has none. */
        public String getUrl(String key) {
            return httpsUrl == null ? null : httpsUrl.get(key);
        }

        public boolean isMaintenance() {
            return maintenance == 1;
        }
    }
}
