package com.didi.sdk.business.api;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetEngine;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.google.gson.annotations.SerializedName;

/**
 * Fetches the app config from the driver API and hands it to {@link ConfigManager}.
 */
public final class AppConfigProvider {

    private static final AppConfigProvider INSTANCE = new AppConfigProvider();

    private AppConfigProvider() {
    }

    public static AppConfigProvider getInstance() {
        return INSTANCE;
    }

    public AppConfig getAppConfig() {
        return AppConfig.getInstance();
    }

    /** Server time in seconds, from {@link TimeSync}'s clock. */
    public interface ServerTimeProvider {
        long currentTimeInSeconds();

        /** The server time in seconds. */
        default long currentTime() {
            return currentTimeInSeconds();
        }
    }

    private final ServerTimeProvider serverTimeProvider =
            () -> TimeSync.getInstance().getClock().getTime() / 1000L;

    public ServerTimeProvider getServerTimeProvider() {
        return serverTimeProvider;
    }

    public ServerTimeProvider getTimeProvider() {
        return serverTimeProvider;
    }

    /** The answer of the config request. */
    public static class ConfigResponse extends BaseNetResponse {
        @SerializedName("data")
        public ConfigManager.Config data;
    }

    /** The business server config, which fetches itself again on refresh (null without a config service). */
    public ConfigServiceProvider.Updater getConfigService() {
        return BusinessConfigs.getInstance().getServerConfig();
    }

    public Object fetch(ConfigRequest request) {
        NetRequest netRequest = new NetRequest.Builder()
                .baseUrl(request.url)
                .path(request.path)
                .build();
        return NetEngine.getInstance().send(netRequest, new NetRequestCallback<ConfigResponse>() {
            @Override
            public void onReceiveResponse(String tag, ConfigResponse response) {
                if (response != null && response.isSuccess()) {
                    ConfigManager.getInstance().setConfig(response.data);
                } else {
                    onReceiveError(tag, response);
                }
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                AppLogger.getInstance().w("AppConfigProvider", "config request failed: " + error);
            }
        });
    }
}
