// Stand-in for DRN's React host on React Native's bridgeless runtime (react-android): the JS engine can't run here, so the host loads the bundle's text, keeps the packages' native modules and calls them by name.
package com.facebook.react.runtime;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.view.ViewGroup;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.interfaces.fabric.ReactSurface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DRNReactHostDelegate implements ReactHost {

    /** Set once the base bundle has been loaded into the instance. */
    public final AtomicBoolean mBaseBundleLoad = new AtomicBoolean(false);

    private final Context appContext;
    private final List<String> bundleUrls;
    private final List<ReactPackage> packages;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicBoolean started = new AtomicBoolean(false);
    private volatile ReactContext reactContext;
    private volatile String loadError;

    public DRNReactHostDelegate(Context context, List<String> bundleUrls, List<ReactPackage> packages) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.bundleUrls = new ArrayList<>(bundleUrls);
        this.packages = new ArrayList<>(packages);
    }

    public List<String> getBundleUrls() {
        return new ArrayList<>(bundleUrls);
    }

    /** Why the last load failed, null when it did not. */
    public String getLoadError() {
        return loadError;
    }

    @Override
    public void start() {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        new Thread(this::load, "drn-host-load").start();
    }

    private void load() {
        try {
            StringBuilder source = new StringBuilder();
            for (String url : bundleUrls) {
                source.append(read(url)).append('\n');
            }
            ReactApplicationContext ctx = new ReactApplicationContext(appContext);
            ctx.setBundle(bundleUrls.isEmpty() ? null : bundleUrls.get(0), source.toString());
            for (ReactPackage p : packages) {
                for (NativeModule m : p.createNativeModules(ctx)) {
                    ctx.registerNativeModule(m);
                }
            }
            main.post(() -> {
                reactContext = ctx;
                for (ReactInstanceEventListener l : listeners) {
                    l.onReactContextInitialized(ctx);
                }
            });
        } catch (IOException | RuntimeException e) {
            loadError = e.toString();
            started.set(false);
        }
    }

    /** A bundle from a file path, file:// or http(s) (every backend host goes to backend.url). */
    private String read(String url) throws IOException {
        InputStream in;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            URL u = new URL(url);
            String backend = System.getProperty("backend.url");
            if (backend == null) {
                throw new IOException("no backend for " + url);
            }
            URL target = new URL(backend + u.getFile());
            HttpURLConnection conn = (HttpURLConnection) target.openConnection();
            if (conn.getResponseCode() != 200) {
                throw new IOException("bundle " + url + " answered " + conn.getResponseCode());
            }
            in = conn.getInputStream();
        } else {
            String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
            File f = new File(path);
            if (!f.isFile()) {
                throw new IOException("no bundle file " + path);
            }
            in = new FileInputStream(f);
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    @Override
    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    @Override
    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public ReactSurface createSurface(Context context, String moduleName, Bundle initialProps) {
        return new Surface(context, moduleName);
    }

    @Override
    public void destroy(String reason, Exception ex) {
        listeners.clear();
        reactContext = null;
        started.set(false);
    }

    /** The root view of one module: running once started while the instance holds a bundle. */
    private final class Surface implements ReactSurface {
        private final String moduleName;
        private final FrameLayout view;
        private boolean running;

        Surface(Context context, String moduleName) {
            this.moduleName = moduleName;
            this.view = new FrameLayout(context);
        }

        @Override public String getModuleName() { return moduleName; }
        @Override public ViewGroup getView() { return view; }

        @Override
        public void start() {
            ReactContext ctx = reactContext;
            running = ctx != null && ctx.hasActiveReactInstance();
            if (running) {
                ctx.emit("runApplication:" + moduleName);
            }
        }

        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
    }
}
