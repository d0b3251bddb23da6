/*
 * Implements ToggleService on top of the Apollo SDK. init sets Apollo's context, app key, channel,
 * polling and request endpoint, installs the log delegate only in debug builds, and then hooks
 * state changes. notifyListeners fans each change out to every StateListener registered through
 * addListener. Switch lookups return a new Switch or AsyncSwitch for the name, with loadCache
 * false unless the caller passes it.
 */
package com.didi.sdk.foundation.apollo;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.SdkDebug;
import com.didi.sdk.business.api.ToggleConfig;
import com.didi.sdk.business.api.ToggleService;
import com.didi.sdk.foundation.apollo.core.ApolloLogImpl;
import com.didi.sdk.foundation.apollo.core.RequestHandlerImpl;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.log.ILogDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import spi.ServiceProvider;

@ServiceProvider(ToggleService.class)
public class ToggleServiceProviderImpl implements ToggleService {
    public final ILogDelegate logDelegate = new ApolloLogImpl();

    /**
     * Backed by a ConcurrentHashMap so listeners can be added or removed from other threads; a
     * duplicate listener is kept only once.
     */
    public final Set<StateListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public ToggleServiceProviderImpl() {

    }

    @Override
    public void init(@NonNull ToggleConfig config) {
        // Passing the application context rather than the given one ties Apollo to the
        // application's lifetime.
        Apollo.init(config.getContext().getApplicationContext());
        Apollo.setAppKey(config.getAppKey());
        Apollo.setChannel(config.getChannel());
        Apollo.setPollingInterval(config.isPollingEnabled(), config.getPollingInterval());
        Apollo.setRequestHandler(new RequestHandlerImpl(config.getEndpoint()));

        if (SdkDebug.INSTANCE.isDebug()) {
            Apollo.setLogDelegate(logDelegate);
        }

        registerListeners();
    }

    public final void registerListeners() {
        Apollo.addToggleStateListener(() -> notifyListeners());
        Apollo.removeToggleStateListener(() -> notifyListeners());
    }

    public final void notifyListeners() {
        // Iterating over a copy lets a listener add or remove listeners inside onStateChanged
        // without changing the current pass.
        List<StateListener> elements = new ArrayList<>(listeners);
        for (StateListener item : elements) {
            item.onStateChanged();
        }
    }

    @Override
    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Switch get(@NonNull String name) {
        return new Switch(name, false);
    }

    @Override
    public Switch getSwitch(@NonNull String name, boolean loadCache) {
        return new Switch(name, loadCache);
    }

    @Override
    public void startPolling() {
        // Polling runs with the enabled flag and interval that init handed to Apollo.
        Apollo.startPolling();
    }

    @Override
    public void forceUpdate() {
        Apollo.forceUpdate();
    }

    @Override
    public AsyncSwitch getSwitchAsync(@NonNull String name, @NonNull SwitchCallback callback) {
        return new AsyncSwitch(name, false, callback);
    }

    @Override
    public AsyncSwitch getSwitchAsync(@NonNull String name, boolean loadCache, @NonNull SwitchCallback callback) {
        return new AsyncSwitch(name, loadCache, callback);
    }
}
