package com.didi.sdk.business.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * The business server config service: the config the server sends for the driver (URLs, switches,
 * intervals), its listeners, and the API callbacks the server asks the app to make.
 */
public interface ConfigServiceProvider {

    @Nullable
    ConfigDelegate getDelegate();

    void setDelegate(ConfigDelegate delegate);

    @NonNull
    ServerConfig getServerConfig();

    void registerListener(ServerConfig.ServerConfigListener listener);

    void unregisterListener(ServerConfig.ServerConfigListener listener);

    String getVersion();

    /** Calls back the API the server named in callbackInfo. */
    void applyCallbackInfo(ApiCallbackInfo callbackInfo);

    String getSessionId();

    /** A config that can fetch itself again from the server. */
    interface Updater {

        /** Fetches the config again; callback (may be null) hears whether it changed. */
        void refresh(@Nullable Callback callback);

        interface Callback {
            void onUpdated(boolean success);
        }
    }

    /** Config entries by key, each parsed into the type asked for. */
    interface ConfigStore {

        /** The entry under key parsed into type; null when absent or of another shape. */
        @Nullable
        <T> T getConfig(String key, Class<T> type);

        /** Told each time the store holds a config fetched from the server. */
        interface OnReadyListener {
            void onReady(ConfigStore configStore);
        }
    }

    /** The server config as the business code reads it. */
    interface ServerConfig extends Updater, ConfigStore {

        /** Same as refresh: fetches the config again. */
        void update(@Nullable Updater.Callback callback);

        <T> List<T> getAboutInfo();

        String getPayAccountCancellationUrl();

        String getWechatId();

        String getAboutUsContactBrandUrl();

        String getAboutUsPublicSecurityRecordNumber();

        String getAboutUsIcpRecordNumber();

        String getAboutUsIcpRecordNumberUrl();

        String getConfigValue(String key);

        int getVirtualBizType();

        String getChangePhoneAlertContent();

        String getCardGradientStarColor();

        String getCardGradientEndColor();

        String getPesonalDataRuleUrl();

        boolean isListenCheckEnabled();

        boolean isHiddenChangePasswordEntrance();

        String getServiceLink();

        long getThermodynamicChartPollingInterval();

        String getServiceNumber();

        String getVoiceEvidenceConf();

        String getPersonalDataUrl();

        String getEmergencyContactSettingUrl();

        String getPersonalShareUrl();

        long getCheckOrderStatusInterval();

        String getPersonalMsgUrl();

        long getPollingCheckConfigInterval();

        String getAccountCancellationUrl();

        String getDriverInfoUrl();

        long getLocUploadInterval();

        /** Hears each new config the server sent. */
        interface ServerConfigListener {
            void onConfigChanged(ServerConfig config);
        }
    }

    /** An API the server asks the app to call back, with its parameters. */
    class ApiCallbackInfo {
        public String callbackUrl;
        public Map<String, Object> callbackParam;

        public ApiCallbackInfo(String callbackUrl, Map<String, Object> callbackParam) {
            this.callbackUrl = callbackUrl;
            this.callbackParam = callbackParam;
        }
    }
}
