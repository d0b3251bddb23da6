/*
 * A lazily created singleton finds an ApolloSwitchProvider through the service loader and reports
 * whether its switch is on, treating a missing provider as off.
 */
package com.didi.map.setting.sdk.hundredtwentytwovlosrb;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Iterator;

public class ApolloSwitchManager {

    /**
     * volatile together with the double-checked locking in getInstance means only one instance is
     * created and other threads see it fully built.
     */
    private static volatile ApolloSwitchManager instance;

    private static final String TAG = "XApolloSPI";

    private ApolloSwitchProvider provider;

    public static ApolloSwitchManager getInstance() {
        if (instance == null) {
            synchronized (ApolloSwitchManager.class) {
                if (instance == null) {
                    instance = new ApolloSwitchManager();
                }
            }
        }
        return instance;
    }

    private ApolloSwitchManager() {
        loadProvider();
    }

    private void loadProvider() {
        final Iterator<ApolloSwitchProvider> iter = ServiceLoader.load(
                ApolloSwitchProvider.class).iterator();
        while (iter.hasNext()) {
            // When several providers are registered, the loop keeps the last one the iterator
            // returns.
            provider = iter.next();
        }
    }

    public boolean isEnabled() {
        // If no provider was found at construction, the lookup runs again on each call until one
        // appears.
        if (provider == null) {
            loadProvider();
        }
        if (provider != null) {
            return provider.isSwitchOn();
        }
        return false;
    }
}
