/*
 * Adapts the Apollo SDK to the ApolloService interface and is registered as its service provider.
 * init passes the context, namespace, server host, parameter providers and a wrapped logger into
 * the static Apollo facade. It adds the debug handler in debug builds, then hooks Apollo's update
 * and cache-loaded events. Both events fan out to the same set of listeners, which callers manage
 * with addListener and removeListener. Experiments and toggles are built fresh on each call from
 * the name, an exposure flag and, for toggles, a default.
 */
package com.didi.sdk.foundation.apollo;

import com.didi.sdk.business.api.ApolloInitParams;
import com.didi.sdk.business.api.ApolloService;
import com.didi.sdk.business.api.BusinessEnv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@com.didichuxing.foundation.spi.annotation.ServiceProvider(value = ApolloService.class)
public class ApolloImpl implements ApolloService {

    /**
     * Backed by a ConcurrentHashMap, so adding the same listener twice keeps one entry and a null
     * listener is rejected with an exception.
     */
    private final Set<Listener> listeners =
            Collections.newSetFromMap(new ConcurrentHashMap<Listener, Boolean>());

    private final com.didichuxing.apollo.sdk.debug.DebugHandler apolloCore =
            new com.didi.sdk.foundation.apollo.core.ApolloDebugHandler();

    @Override
    public void init(ApolloInitParams initParams) {
        // Hands Apollo the application-level context taken from the given one, not the given
        // context itself.
        com.didichuxing.apollo.sdk.Apollo.setContext(
                initParams.getContext().getApplicationContext());
        com.didichuxing.apollo.sdk.Apollo.setNamespace(
                initParams.getNamespace());
        com.didichuxing.apollo.sdk.Apollo.setServerHost(
                initParams.getServerHost());
        com.didichuxing.apollo.sdk.Apollo.setParams(
                initParams.getParamProvider(), initParams.getExtraParamProvider());
        com.didichuxing.apollo.sdk.Apollo.setLogger(new com.didi.sdk.foundation.apollo.core.ApolloLoggerAdapter(
                initParams.getLogger()));
        // The debug handler is attached only when BusinessEnv reports debug.
        if (BusinessEnv.INSTANCE.isDebug()) {
            com.didichuxing.apollo.sdk.Apollo.setDebugHandler(apolloCore);
        }
        registerObservers();
    }

    private void registerObservers() {
        final ApolloImpl self = this;
        com.didichuxing.apollo.sdk.Apollo.addUpdateObserver(new com.didichuxing.apollo.sdk.observer.UpdateObserver() {
            @Override
            public void onUpdate() {
                self.notifyListeners();
            }
        });
        com.didichuxing.apollo.sdk.Apollo.addCacheObserver(new com.didichuxing.apollo.sdk.observer.CacheObserver() {
            @Override
            public void onCacheLoaded() {
                self.notifyListeners();
            }
        });
    }

    private void notifyListeners() {
        // Iterates over a snapshot, so a listener that adds or removes listeners inside onChanged
        // affects only later rounds, not this one.
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            listener.onChanged();
        }
    }

    @Override
    public void suspend() {
        com.didichuxing.apollo.sdk.Apollo.suspend();
    }

    @Override
    public void resume() {
        com.didichuxing.apollo.sdk.Apollo.resume();
    }

    @Override
    public Experiment getExperiment(String experimentName) {
        // The overloads without a markExposure argument pass false.
        return new Experiment(experimentName, false);
    }

    @Override
    public Experiment getExperiment(String experimentName, boolean markExposure) {
        return new Experiment(experimentName, markExposure);
    }

    @Override
    public Toggle getToggle(String toggleName,
                            DefaultToggle defaultToggle) {
        return new Toggle(toggleName, false, defaultToggle);
    }

    @Override
    public Toggle getToggle(String toggleName, boolean markExposure,
                            DefaultToggle defaultToggle) {
        return new Toggle(toggleName, markExposure, defaultToggle);
    }

    @Override
    public void addListener(Listener callback) {
        listeners.add(callback);
    }

    @Override
    public void removeListener(Listener callback) {
        listeners.remove(callback);
    }

}
