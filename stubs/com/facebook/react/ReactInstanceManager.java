// Stand-in for React Native's ReactInstanceManager (react-android, bridge mode): the JS engine can't run here; it makes a React context holding the packages' native modules and tells its listeners.
package com.facebook.react;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {
    private final Context appContext;
    private final List<ReactPackage> packages;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile ReactContext currentReactContext;
    private boolean creating;

    public ReactInstanceManager(Context context, List<ReactPackage> packages) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.packages = new ArrayList<>(packages);
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean hasStartedCreatingInitialContext() {
        return creating || currentReactContext != null;
    }

    /** Makes the context (once) and tells the listeners on the main thread. */
    public synchronized void createReactContextInBackground() {
        if (creating || currentReactContext != null) {
            return;
        }
        creating = true;
        ReactApplicationContext ctx = new ReactApplicationContext(appContext);
        for (ReactPackage p : packages) {
            for (NativeModule m : p.createNativeModules(ctx)) {
                ctx.registerNativeModule(m);
            }
        }
        main.post(() -> {
            currentReactContext = ctx;
            creating = false;
            for (ReactInstanceEventListener l : listeners) {
                l.onReactContextInitialized(ctx);
            }
        });
    }
}
