package com.didi.sdk.business.api;

import androidx.annotation.NonNull;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The toggle service of the SDKs: starts the Apollo SDK with an app key, channel, polling and the
 * toggle server, and reads switches (toggles) from it. The implementation
 * (com.didi.sdk.foundation.apollo.ToggleServiceProviderImpl) is found through ServiceHub
 * (META-INF/services).
 */
public interface ToggleService {

    /** The toggle service the app registered in ServiceHub. */
    static ToggleService getInstance() {
        return ServiceHub.getInstance().get(ToggleService.class);
    }

    /** A switch as a toggle; one the server did not send answers defaultAllow. */
    default ToggleServiceProvider.Toggle getToggle(String name, boolean defaultAllow) {
        return com.didi.sdk.business.api.Apollo.getInstance().getToggle(name, defaultAllow);
    }

    void init(@NonNull ToggleConfig config);

    void addListener(StateListener listener);

    void removeListener(StateListener listener);

    Switch get(@NonNull String name);

    Switch getSwitch(@NonNull String name, boolean loadCache);

    void startPolling();

    void forceUpdate();

    AsyncSwitch getSwitchAsync(@NonNull String name, @NonNull SwitchCallback callback);

    AsyncSwitch getSwitchAsync(@NonNull String name, boolean loadCache, @NonNull SwitchCallback callback);

    /** Hears that the fetched switches changed. */
    interface StateListener {
        void onStateChanged();
    }

    /** Gets a switch asked of the server on its own (the held one when the server can't answer). */
    interface SwitchCallback {
        void onResult(Switch result);
    }

    /**
     * One switch as read when made, from the fetched switches; with loadCache the switches kept on
     * disk are read first when none were fetched yet. A switch the server did not send is off.
     */
    class Switch {
        private final IToggle toggle;

        public Switch(String name, boolean loadCache) {
            if (loadCache) {
                Apollo.loadCache();
            }
            toggle = Apollo.getToggle(name);
        }

        Switch(IToggle toggle) {
            this.toggle = toggle;
        }

        public String getName() {
            return toggle.getName();
        }

        public boolean isOn() {
            return toggle.allow();
        }

        /** The switch's experiment parameter, defaultValue when absent. */
        public <T> T getParam(String paramName, T defaultValue) {
            return toggle.getExperiment().getObject(paramName, defaultValue);
        }
    }

    /** Asks the server for one switch now; the callback gets it on the main thread. */
    class AsyncSwitch {
        private static final int TIMEOUT_MS = 10_000;

        public AsyncSwitch(String name, boolean loadCache, SwitchCallback callback) {
            if (loadCache) {
                Apollo.loadCache();
            }
            Apollo.getToggleAsync(name, null, TIMEOUT_MS, 0, toggle -> callback.onResult(new Switch(toggle)));
        }
    }
}
