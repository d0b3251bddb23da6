/*
 * Adapts Apollo's static toggle API to ConfigSource. Each lookup asks Apollo afresh with no
 * caching, and a missing toggle or config yields the caller's default. Listeners are wrapped in
 * anonymous Apollo state listeners, and since removal does nothing, a registered listener stays
 * attached.
 */
package com.didichuxing.mas.sdk.quality.init.apollo;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloToggle;
import com.didichuxing.apollo.sdk.ToggleConfig;
import com.didichuxing.apollo.sdk.observer.StateChangeListener;
import com.didichuxing.mas.sdk.quality.init.ConfigSource;

/**
 * 从Apollo获取配置
 */
public class ApolloConfigSource implements ConfigSource {
    @Override
    public boolean isEnabled(String toggleName) {
        // Like getValue, this checks the toggle for null, so a toggle Apollo cannot
        // supply reports disabled.
        ApolloToggle toggle = Apollo.getToggle(toggleName);
        return toggle != null && toggle.isEnabled();
    }

    /**
     * Falls back to defaultValue at each null step, toggle then config, and otherwise hands both
     * property and default to the config's typed lookup.
     */
    @Override
    public <T> T getValue(String toggleName, String property, T defaultValue) {
        ApolloToggle toggle = Apollo.getToggle(toggleName);
        if (toggle == null) {
            return defaultValue;
        }

        ToggleConfig config = toggle.getConfig();
        if (config == null) {
            return defaultValue;
        }

        return config.getValue(property, defaultValue);
    }

    @Override
    public void addListener(final ChangeListener listener) {
        Apollo.addStateChangeListener(new StateChangeListener() {
            @Override
            public void onStateChanged() {
                if (listener != null) {
                    listener.onChanged();
                }
            }
        });
    }

    @Override
    public void removeListener(ChangeListener listener) {
        // not supported
    }
}
