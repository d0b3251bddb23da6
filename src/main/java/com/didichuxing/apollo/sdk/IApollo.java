package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.dataprovider.IDataProvider;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import java.util.HashMap;

/** The toggle client behind the static Apollo facade. */
public interface IApollo {
    void start(boolean useCache, IStartupCallback callback);

    void shutdown();

    void setUserInfoDelegate(IUserInfoDelegate userInfoDelegate);

    IToggle getToggleWithTimeout(String key, HashMap<String, String> params, int timeout, int maxRetryCount);

    void getToggleAsync(String key, HashMap<String, String> params, int timeout, int maxRetryCount, IAsyncToggleCallback callback);

    IToggle getToggle(String key, HashMap<String, String> customParams);

    IToggle getToggle(String key);

    IToggle getBooleanToggle(String key, boolean defaultValue);

    void setDataProvider(IDataProvider dataProvider);

    void setAppInfoDelegate(IAppInfoDelegate appInfoDelegate);

    void addToggleStateListener(OnToggleStateChangeListener listener);

    void removeToggleStateListener(OnToggleStateChangeListener listener);

    boolean isStarted();

    void setEnabled(boolean enabled);

    void clearToggle(String toggle);

    /** Fetches every toggle again, in the background. */
    void refreshAll();

    /** Ends the current polling cycle: fetches every toggle once, on the calling thread. */
    void stop();

    void addCacheLoadedListener(OnCacheLoadedListener listener);

    void removeCacheLoadedListener(OnCacheLoadedListener listener);

    void setLogDelegate(ILogDelegate logDelegate);

    String getNamespace();

    String getNamespaceFor(String toggleName);

    void startPolling();

    void stopPolling();

    void setPollingInterval(boolean enabled, long interval);

    void setRequestHandler(RequestHandler requestHandler);

    void setNamespace(String namespace);

    void setAppKey(String appKey);

    void setChannel(String channel);
}
