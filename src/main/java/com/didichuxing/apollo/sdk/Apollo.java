/*
 * Static entry point for the toggle SDK. Almost every method forwards to the shared IApollo held
 * in instance, which starts out as an ApolloImpl, while URL and debug settings go straight into
 * static state in HttpRequest and LogUtils. Because instance is public and reassignable and is
 * read on each call, a replacement takes effect for all later calls. Many methods are alternate
 * names for the same call: init and setContext for initSdk, setServerHost for setBaseUrl, suspend
 * and resume for stopPolling and startPolling, forceUpdate for refreshAll, and setLogger for
 * setLogDelegate.
 */
package com.didichuxing.apollo.sdk;

import android.content.Context;

import com.didichuxing.apollo.sdk.dataprovider.IDataProvider;
import com.didichuxing.apollo.sdk.jsbridge.IJson;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.didichuxing.apollo.sdk.log.LogUtils;
import com.didichuxing.apollo.sdk.net.HttpRequest;
import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.apollo.sdk.observer.StateChangeListener;
import com.didichuxing.apollo.sdk.observer.UpdateObserver;
import com.didichuxing.apollo.sdk.observer.CacheObserver;

import java.util.HashMap;

import org.json.JSONObject;

import bootstrap.Bootstrap;

public class Apollo {
    public static IApollo instance = new ApolloImpl();

    public static void init(Context context) {
        initSdk(context);
    }

    /**
     * Synchronized on the Apollo class, so concurrent initialisations run one at a time, and
     * ApolloImpl is initialised before Bootstrap sees the Context. The cast is unchecked, so this
     * needs instance to be an ApolloImpl; getToggle with markExposure and loadCache test the type
     * first instead.
     */
    public static synchronized void initSdk(Context context) {
        ((ApolloImpl) instance).init(context);
        Bootstrap.init(context);
    }

    /**
     * Same as start with a null callback.
     */
    public static void startSdk(boolean useCache) {
        instance.start(useCache, null);
    }

    public static void start(boolean useCache, IStartupCallback callback) {
        instance.start(useCache, callback);
    }

    public static void shutdown() {
        instance.shutdown();
    }

    /**
     * Sets static HttpRequest state that every caller shares.
     */
    public static void setBaseUrl(String urlBase) {
        HttpRequest.setBaseUrl(urlBase);
    }

    public static void setServerUrl(String serverUrl) {
        HttpRequest.setServerUrl(serverUrl);
    }

    public static String getServerUrl() {
        return HttpRequest.getServerUrl();
    }

    public static void setUserInfoDelegate(IUserInfoDelegate userInfoDelegate) {
        instance.setUserInfoDelegate(userInfoDelegate);
    }

    public static IToggle getToggleWithTimeout(String key, HashMap<String, String> params, int timeout, int maxRetryCount) {
        return instance.getToggleWithTimeout(key, params, timeout, maxRetryCount);
    }

    public static void getToggleAsync(String key, HashMap<String, String> params, int timeout, int maxRetryCount, IAsyncToggleCallback asyncToggleCallback) {
        instance.getToggleAsync(key, params, timeout, maxRetryCount, asyncToggleCallback);
    }

    public static IToggle getToggle(String key, HashMap<String, String> customParams) {
        return instance.getToggle(key, customParams);
    }

    public static IToggle getToggle(String key) {
        return instance.getToggle(key);
    }

    public static IToggle getBooleanToggle(String key, boolean defaultValue) {
        return instance.getBooleanToggle(key, defaultValue);
    }

    public static JSONObject getJson(String key) {
        // The toggle is read through its IJson side; a null toggle yields a new empty JSONObject,
        // so callers never receive null.
        IJson json = instance.getToggle(key);
        return json != null ? json.toJson() : new JSONObject();
    }

    public static void setDataProvider(IDataProvider dataProvider) {
        instance.setDataProvider(dataProvider);
    }

    public static void setAppInfoDelegate(IAppInfoDelegate appInfoDelegate) {
        instance.setAppInfoDelegate(appInfoDelegate);
    }

    public static void addToggleStateListener(OnToggleStateChangeListener listener) {
        instance.addToggleStateListener(listener);
    }

    public static void removeToggleStateListener(OnToggleStateChangeListener listener) {
        instance.removeToggleStateListener(listener);
    }

    public static boolean isStarted() {
        return instance.isStarted();
    }

    public static void setEnabled(boolean enabled) {
        instance.setEnabled(enabled);
    }

    public static void clearToggle(String toggle) {
        instance.clearToggle(toggle);
    }

    public static void refreshAll() {
        instance.refreshAll();
    }

    public static void stop() {
        instance.stop();
    }

    public static void addCacheLoadedListener(OnCacheLoadedListener listener) {
        instance.addCacheLoadedListener(listener);
    }

    public static void removeCacheLoadedListener(OnCacheLoadedListener listener) {
        instance.removeCacheLoadedListener(listener);
    }

    public static void setLogDelegate(ILogDelegate logDelegate) {
        instance.setLogDelegate(logDelegate);
    }

    public static String getNamespace() {
        return instance.getNamespace();
    }

    public static String getNamespaceFor(String toggleName) {
        return instance.getNamespaceFor(toggleName);
    }

    public static void startPolling() {
        instance.startPolling();
    }

    public static void stopPolling() {
        instance.stopPolling();
    }

    public static void setPollingInterval(boolean sync, long interval) {
        instance.setPollingInterval(sync, interval);
    }

    public static void setHttpDebug(boolean httpDebug) {
        HttpRequest.setDebug(httpDebug);
    }

    /**
     * Only flips the flag; unlike setDebugHandler, it leaves LogUtils.debugHandler as it is.
     */
    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    /** The toggle, or one that allows as defaultValue says when the server sent none. */
    public static IToggle getToggle(String key, boolean defaultValue) {
        return instance.getBooleanToggle(key, defaultValue);
    }

    /** The toggle, or one that allows as defaultValue says; the read is logged as exposure only when markExposure. */
    public static IToggle getToggle(String key, boolean defaultValue, boolean markExposure) {
        // markExposure is offered only by ApolloImpl; any other IApollo gets the plain boolean
        // read, and the flag is dropped.
        if (instance instanceof ApolloImpl) {
            return ((ApolloImpl) instance).getBooleanToggle(key, defaultValue, markExposure);
        }
        return instance.getBooleanToggle(key, defaultValue);
    }

    public static void setContext(Context context) {
        initSdk(context);
    }

    public static void setServerHost(String host) {
        HttpRequest.setBaseUrl(host);
    }

    /** Pauses polling, e.g. while the app is in the background. */
    public static void suspend() {
        instance.stopPolling();
    }

    public static void resume() {
        instance.startPolling();
    }

    public static void addUpdateObserver(final UpdateObserver observer) {
        if (observer != null) {
            // What gets registered is an adapter built here from the method reference, not the
            // observer itself. It is not returned, so nothing in this class can remove it later. A
            // null observer is silently ignored, whereas addToggleStateListener passes null on to
            // instance.
            instance.addToggleStateListener(observer::onUpdate);
        }
    }

    public static void addCacheObserver(final CacheObserver observer) {
        if (observer != null) {
            // Same adapter pattern as addUpdateObserver, here for cache loads; a null observer is
            // ignored.
            instance.addCacheLoadedListener(observer::onCacheLoaded);
        }
    }

    public static void setNamespace(String namespace) {
        instance.setNamespace(namespace);
    }

    public static void setAppKey(String appKey) {
        instance.setAppKey(appKey);
    }

    public static void setChannel(String channel) {
        instance.setChannel(channel);
    }

    /** Fetches every toggle again now, in the background. */
    public static void forceUpdate() {
        instance.refreshAll();
    }

    public static void addToggleStateChangeListener(OnToggleStateChangeListener listener) {
        instance.addToggleStateListener(listener);
    }

    public static void addStateChangeListener(final StateChangeListener listener) {
        if (listener != null) {
            // Same adapter pattern again, mapping onStateChanged onto a toggle state listener.
            instance.addToggleStateListener(listener::onStateChanged);
        }
    }

    public static void setRequestHandler(RequestHandler requestHandler) {
        instance.setRequestHandler(requestHandler);
    }

    /** Reads the toggles kept on disk now, unless that was done already. */
    public static void loadCache() {
        // Other IApollo implementations get no cache load from this call.
        if (instance instanceof ApolloImpl) {
            ((ApolloImpl) instance).loadCacheIfNeeded();
        }
    }

    /** The parameters of every toggle request: the base ones, then the extra ones over them. */
    public static void setParams(final IDataProvider params, final IDataProvider extraParams) {
        // The merge runs on each getParams call, not once here, so later changes in either
        // provider show up. Each source's getParams runs twice per merge, once for the null test
        // and once for the copy. Example: params {a=1, b=2} and extraParams {b=3} give {a=1, b=3}.
        // Either side may be null or return null and is then skipped.
        instance.setDataProvider(new IDataProvider() {
            @Override
            public java.util.Map<String, String> getParams() {
                java.util.Map<String, String> all = new java.util.HashMap<>();
                if (params != null && params.getParams() != null) {
                    all.putAll(params.getParams());
                }
                if (extraParams != null && extraParams.getParams() != null) {
                    all.putAll(extraParams.getParams());
                }
                return all;
            }
        });
    }

    /** Hears each toggle read and each failed fetch. */
    public static void setLogger(ILogDelegate logger) {
        instance.setLogDelegate(logger);
    }

    /** Turns the SDK's debug lines on and hands them to handler (null: off). */
    public static void setDebugHandler(com.didichuxing.apollo.sdk.debug.DebugHandler handler) {
        LogUtils.debugHandler = handler;
        LogUtils.debug = handler != null;
    }
}
