package com.didichuxing.apollo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.apollo.sdk.dataprovider.IDataProvider;
import com.didichuxing.apollo.sdk.log.ApolloErrorLog;
import com.didichuxing.apollo.sdk.log.ApolloLog;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.didichuxing.apollo.sdk.log.LogUtils;
import com.didichuxing.apollo.sdk.net.HttpRequest;
import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.net.RequestParams;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.apollo.sdk.utils.GzipUtil;
import com.didichuxing.apollo.sdk.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the toggles of the namespace from the toggle server, keeps them in memory and in a
 * gzip-compressed cache file, and tells the listeners (on the main thread) when the cache has been
 * loaded and when a fetch changed the toggles. A toggle the server did not send reads as off with
 * an EmptyExperiment, or as the caller's default.
 */
public class ApolloImpl implements IApollo {
    static final String DEFAULT_NAMESPACE = "default";
    static final int DEFAULT_TIMEOUT_MS = 10_000;

    private Context context;
    private volatile Map<String, ApolloToggleImpl> toggles = Collections.emptyMap();
    private final CopyOnWriteArrayList<OnToggleStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnCacheLoadedListener> cacheListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "apollo-fetch");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean started;
    private volatile boolean enabled = true;
    private volatile boolean cacheLoaded;
    private volatile boolean pollingEnabled = true;
    private volatile long pollingInterval = ApolloLooper.DEFAULT_INTERVAL;
    private volatile String namespace = DEFAULT_NAMESPACE;
    private volatile String appKey;
    private volatile String channel;
    private IUserInfoDelegate userInfoDelegate;
    private IAppInfoDelegate appInfoDelegate;
    private IDataProvider dataProvider;
    private ILogDelegate logDelegate;
    private RequestHandler requestHandler;

    public synchronized void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void start(boolean useCache, IStartupCallback callback) {
        if (context == null) {
            throw new IllegalStateException("Apollo.init(context) must come before start");
        }
        started = true;
        if (useCache) {
            loadCache();
        }
        worker.execute(() -> {
            boolean ok = fetchAll();
            if (callback != null) {
                mainHandler.post(() -> callback.onFinished(ok));
            }
        });
    }

    @Override
    public void shutdown() {
        stopPolling();
        started = false;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public IToggle getToggle(String key) {
        return getBooleanToggle(key, false);
    }

    @Override
    public IToggle getBooleanToggle(String key, boolean defaultValue) {
        return getBooleanToggle(key, defaultValue, true);
    }

    /** The toggle; the read goes to the log delegate (the exposure record) only when markExposure. */
    public IToggle getBooleanToggle(String key, boolean defaultValue, boolean markExposure) {
        ApolloToggleImpl toggle = enabled ? toggles.get(key) : null;
        if (toggle == null) {
            toggle = ApolloToggleImpl.absent(key, defaultValue);
        }
        ILogDelegate delegate = logDelegate;
        if (markExposure && delegate != null) {
            delegate.saveLog(new ApolloLog(toggle));
        }
        return toggle;
    }

    /** The toggle as the server decides it for these extra parameters; the cached one if it can't. */
    @Override
    public IToggle getToggle(String key, HashMap<String, String> customParams) {
        return getToggleWithTimeout(key, customParams, DEFAULT_TIMEOUT_MS, 0);
    }

    @Override
    public IToggle getToggleWithTimeout(String key, HashMap<String, String> params, int timeout, int maxRetryCount) {
        if (enabled && context != null) {
            for (int attempt = 0; attempt <= Math.max(0, maxRetryCount); attempt++) {
                try {
                    RequestParams request = buildParams();
                    request.params().put("key", key);
                    if (params != null) {
                        request.params().putAll(params);
                    }
                    Map<String, ApolloToggleImpl> answer = parse(HttpRequest.get(request, timeout));
                    ApolloToggleImpl toggle = answer.get(key);
                    return toggle != null ? toggle : ApolloToggleImpl.absent(key, false);
                } catch (Exception e) {
                    reportError(e);
                }
            }
        }
        return getToggle(key);
    }

    @Override
    public void getToggleAsync(String key, HashMap<String, String> params, int timeout, int maxRetryCount,
                               IAsyncToggleCallback callback) {
        worker.execute(() -> {
            IToggle toggle = getToggleWithTimeout(key, params, timeout, maxRetryCount);
            if (callback != null) {
                mainHandler.post(() -> callback.onToggle(toggle));
            }
        });
    }

    @Override
    public void clearToggle(String toggle) {
        synchronized (this) {
            if (!toggles.containsKey(toggle)) {
                return;
            }
            Map<String, ApolloToggleImpl> next = new LinkedHashMap<>(toggles);
            next.remove(toggle);
            toggles = Collections.unmodifiableMap(next);
        }
        saveCache();
    }

    @Override
    public void refreshAll() {
        worker.execute(this::fetchAll);
    }

    @Override
    public void stop() {
        fetchAll();
    }

    @Override
    public void startPolling() {
        if (!pollingEnabled) {
            return;
        }
        ApolloLooper looper = ApolloLooper.getInstance(this);
        looper.setInterval(pollingInterval);
        looper.startExecutor();
    }

    @Override
    public void stopPolling() {
        if (ApolloLooper.instance != null) {
            ApolloLooper.instance.stopExecutor();
        }
    }

    @Override
    public void setPollingInterval(boolean enabled, long interval) {
        this.pollingEnabled = enabled;
        if (interval > 0) {
            this.pollingInterval = interval;
        }
        if (!enabled) {
            stopPolling();
        }
    }

    @Override
    public void addToggleStateListener(OnToggleStateChangeListener listener) {
        if (listener != null) {
            stateListeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeToggleStateListener(OnToggleStateChangeListener listener) {
        stateListeners.remove(listener);
    }

    /** A listener added after the cache was loaded is told at once. */
    @Override
    public void addCacheLoadedListener(OnCacheLoadedListener listener) {
        if (listener == null) {
            return;
        }
        cacheListeners.addIfAbsent(listener);
        if (cacheLoaded) {
            mainHandler.post(listener::onCacheLoaded);
        }
    }

    @Override
    public void removeCacheLoadedListener(OnCacheLoadedListener listener) {
        cacheListeners.remove(listener);
    }

    @Override
    public void setUserInfoDelegate(IUserInfoDelegate userInfoDelegate) {
        this.userInfoDelegate = userInfoDelegate;
    }

    @Override
    public void setAppInfoDelegate(IAppInfoDelegate appInfoDelegate) {
        this.appInfoDelegate = appInfoDelegate;
    }

    @Override
    public void setDataProvider(IDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public void setLogDelegate(ILogDelegate logDelegate) {
        this.logDelegate = logDelegate;
    }

    @Override
    public void setRequestHandler(RequestHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

    @Override
    public void setNamespace(String namespace) {
        if (namespace != null && !namespace.isEmpty()) {
            this.namespace = namespace;
        }
    }

    @Override
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    @Override
    public String getNamespaceFor(String toggleName) {
        ApolloToggleImpl toggle = toggles.get(toggleName);
        return toggle != null && toggle.getNamespace() != null ? toggle.getNamespace() : namespace;
    }

    /** One fetch of every toggle; true when the server answered. */
    boolean fetchAll() {
        if (!enabled || context == null) {
            return false;
        }
        Map<String, ApolloToggleImpl> fetched;
        try {
            fetched = parse(HttpRequest.get(buildParams(), DEFAULT_TIMEOUT_MS));
        } catch (Exception e) {
            reportError(e);
            return false;
        }
        boolean changed;
        synchronized (this) {
            changed = !sameToggles(toggles, fetched);
            toggles = Collections.unmodifiableMap(fetched);
        }
        if (changed) {
            saveCache();
            for (OnToggleStateChangeListener listener : stateListeners) {
                mainHandler.post(listener::onStateChanged);
            }
        }
        return true;
    }

    private RequestParams buildParams() {
        RequestParams request = new RequestParams();
        Map<String, Object> params = request.params();
        params.put("ns", namespace);
        params.put("app_key", appKey);
        params.put("channel", channel);
        params.put("os", Utils.getOsName());
        params.put("os_version", Utils.getSdkInt());
        params.put("model", Utils.getModel());
        params.put("ukey", Utils.getUniqueKey());
        params.put("package", context.getPackageName());
        IUserInfoDelegate user = userInfoDelegate;
        if (user != null) {
            params.put("phone", user.getPhone());
            params.put("uid", user.getUid());
        }
        IAppInfoDelegate app = appInfoDelegate;
        if (app != null) {
            params.put("app_version", app.getAppVersion());
            params.put("city", app.getCityId());
        }
        IDataProvider provider = dataProvider;
        if (provider != null && provider.getParams() != null) {
            params.putAll(provider.getParams());
        }
        RequestHandler handler = requestHandler;
        if (handler != null) {
            handler.handleRequestParams(request);
        }
        return request;
    }

    /** {"errno":0,"data":{"toggles":[{"name","allow","namespace","experiment"}...]}} */
    private Map<String, ApolloToggleImpl> parse(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        int errno = json.optInt("errno", 0);
        if (errno != 0) {
            throw new IllegalStateException("errno " + errno + ": " + json.optString("errmsg"));
        }
        JSONObject data = json.optJSONObject("data");
        JSONArray list = data != null ? data.optJSONArray("toggles") : json.optJSONArray("toggles");
        Map<String, ApolloToggleImpl> result = new LinkedHashMap<>();
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null && item.has("name")) {
                    ApolloToggleImpl toggle = ApolloToggleImpl.fromJson(item, namespace);
                    result.put(toggle.getName(), toggle);
                }
            }
        }
        return result;
    }

    private static boolean sameToggles(Map<String, ApolloToggleImpl> a, Map<String, ApolloToggleImpl> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (Map.Entry<String, ApolloToggleImpl> e : a.entrySet()) {
            ApolloToggleImpl other = b.get(e.getKey());
            if (other == null || !other.toString().equals(e.getValue().toString())) {
                return false;
            }
        }
        return true;
    }

    private void reportError(Exception e) {
        LogUtils.error("toggle fetch failed: " + e);
        ILogDelegate delegate = logDelegate;
        if (delegate != null) {
            delegate.saveErrorLog(new ApolloErrorLog(HttpRequest.getServerUrl(), String.valueOf(e.getMessage())));
        }
    }

    File cacheFile() {
        return new File(context.getFilesDir(), "apollo_toggles_" + namespace + ".gz");
    }

    /** Reads the toggles kept on disk if that was not done yet (only while none were fetched). */
    public void loadCacheIfNeeded() {
        if (!cacheLoaded && context != null) {
            loadCache();
        }
    }

    private void loadCache() {
        File file = cacheFile();
        if (file.isFile()) {
            try (FileInputStream in = new FileInputStream(file)) {
                JSONArray list = new JSONArray(GzipUtil.decompressToString(in));
                Map<String, ApolloToggleImpl> cached = new LinkedHashMap<>();
                for (int i = 0; i < list.length(); i++) {
                    ApolloToggleImpl toggle = ApolloToggleImpl.fromJson(list.getJSONObject(i), namespace);
                    cached.put(toggle.getName(), toggle);
                }
                synchronized (this) {
                    if (toggles.isEmpty()) {
                        toggles = Collections.unmodifiableMap(cached);
                    }
                }
            } catch (Exception e) {
                LogUtils.error("toggle cache unreadable: " + e);
            }
        }
        cacheLoaded = true;
        for (OnCacheLoadedListener listener : cacheListeners) {
            mainHandler.post(listener::onCacheLoaded);
        }
    }

    private void saveCache() {
        if (context == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (ApolloToggleImpl toggle : toggles.values()) {
            list.put(toggle.toCacheJson());
        }
        File file = cacheFile();
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(GzipUtil.compress(list.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtils.error("toggle cache not written: " + e);
            return;
        }
        if (!tmp.renameTo(file)) {
            LogUtils.error("toggle cache not replaced");
        }
    }
}
