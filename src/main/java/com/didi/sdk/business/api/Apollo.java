package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDKs' view of the Apollo toggles: reads go to com.didichuxing.apollo.sdk.Apollo; listeners
 * get the toggle again whenever Apollo reports a change.
 */
public class Apollo implements ToggleServiceProvider {

    /** Told the current toggle on every change. */
    public interface ToggleListener {
        void onToggleChanged(IToggle toggle);
    }

    private static final Apollo INSTANCE = new Apollo();

    public static final Apollo instance = INSTANCE;

    private final Map<ToggleListener, OnToggleStateChangeListener> listeners = new ConcurrentHashMap<>();

    protected Apollo() {
    }

    public static Apollo getInstance() {
        return INSTANCE;
    }

    public static Apollo get() {
        return INSTANCE;
    }

    @Override
    public ToggleServiceProvider.Toggle getToggle(String name) {
        return ApolloToggleAdapter.wrap(com.didichuxing.apollo.sdk.Apollo.getToggle(name));
    }

    public ToggleServiceProvider.Toggle get(String name) {
        return getToggle(name);
    }

    /** The toggle; when Apollo does not know it, one that allows as defaultAllow says. */
    @Override
    public ToggleServiceProvider.Toggle getToggle(String name, boolean defaultAllow) {
        return ApolloToggleAdapter.wrap(com.didichuxing.apollo.sdk.Apollo.getBooleanToggle(name, defaultAllow));
    }

    public boolean isAllow(String name, boolean defaultAllow) {
        return getToggle(name, defaultAllow).allow();
    }

    /** The toggle now; listener gets it again on every change. */
    public ToggleServiceProvider.Toggle getToggle(String name, ToggleListener listener) {
        addToggleListener(name, listener);
        return getToggle(name);
    }

    @Override
    public ToggleServiceProvider.Toggle getToggle(String name, boolean defaultAllow, ToggleListener listener) {
        addToggleListener(name, defaultAllow, listener);
        return getToggle(name, defaultAllow);
    }

    public void addToggleListener(String name, ToggleListener listener) {
        addToggleListener(name, false, listener);
    }

    public void addToggleListener(final String name, final boolean defaultAllow, final ToggleListener listener) {
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        OnToggleStateChangeListener l = new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                listener.onToggleChanged(getToggle(name, defaultAllow));
            }
        };
        listeners.put(listener, l);
        com.didichuxing.apollo.sdk.Apollo.addToggleStateListener(l);
    }

    public void registerToggleListener(String name, ToggleListener listener) {
        addToggleListener(name, listener);
    }

    public void subscribe(String name, ToggleListener listener) {
        addToggleListener(name, listener);
    }

    /** Tells listener the toggle now and on every change. */
    public void observeToggle(String name, boolean defaultAllow, ToggleListener listener) {
        addToggleListener(name, defaultAllow, listener);
        if (listener != null) {
            listener.onToggleChanged(getToggle(name, defaultAllow));
        }
    }

    public void removeToggleListener(ToggleListener listener) {
        OnToggleStateChangeListener l = listener == null ? null : listeners.remove(listener);
        if (l != null) {
            com.didichuxing.apollo.sdk.Apollo.removeToggleStateListener(l);
        }
    }

    /**
     * Starts the toggle SDK for the app through the Apollo service (ApolloImpl): its server,
     * namespace and the extra parameters the config gives on every request; the cached toggles are
     * read first.
     */
    public void init(ApolloConfig config) {
        final ApolloConfig.ParamsProvider provider = config.getParamsProvider();
        com.didichuxing.apollo.sdk.dataprovider.IDataProvider params = provider == null ? null
                : new com.didichuxing.apollo.sdk.dataprovider.IDataProvider() {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new java.util.HashMap<>();
                        Map<String, Object> given = provider.getParams();
                        if (given != null) {
                            for (Map.Entry<String, Object> e : given.entrySet()) {
                                params.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                            }
                        }
                        return params;
                    }
                };
        ApolloService.getInstance().init(new ApolloInitParams(config.getApplication(), config.getNamespace(),
                config.getBaseUrl(), params, null, Logger2.getInstance()));
        com.didichuxing.apollo.sdk.Apollo.startSdk(true);
    }

    /** Fetches all toggles again. */
    public void reload() {
        com.didichuxing.apollo.sdk.Apollo.refreshAll();
    }
}
