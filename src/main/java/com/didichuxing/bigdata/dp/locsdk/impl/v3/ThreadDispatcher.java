package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The location SDK's worker threads, one looper thread per name (the locating thread, the FLP,
 * network and request threads, ...), plus a dispatcher on the main thread. A dispatcher handed
 * out by a getter is started; stop quits its thread and the next start makes a new one.
 */
public class ThreadDispatcher {

    private static final String NAME_LOCATION = "didi-loc";
    private static final Map<String, ThreadDispatcher> DISPATCHERS = new HashMap<>();
    private static volatile ThreadDispatcher instance;
    private static volatile ThreadDispatcher mainDispatcher;

    private final String name;
    private final boolean onMainThread;
    private HandlerThread thread;
    private volatile Handler handler;

    private ThreadDispatcher(String name, boolean onMainThread) {
        this.name = name;
        this.onMainThread = onMainThread;
    }

    private static ThreadDispatcher named(String name) {
        ThreadDispatcher d;
        synchronized (DISPATCHERS) {
            d = DISPATCHERS.get(name);
            if (d == null) {
                d = new ThreadDispatcher(name, false);
                DISPATCHERS.put(name, d);
            }
        }
        d.start();
        return d;
    }

    /** The locating thread, started. */
    public static ThreadDispatcher getInstance() {
        ThreadDispatcher d = named(NAME_LOCATION);
        instance = d;
        return d;
    }

    /** The locating thread if it was ever made, without making or starting it. */
    public static ThreadDispatcher peekInstance() {
        return instance;
    }

    public static ThreadDispatcher getLocationThread() {
        return getInstance();
    }

    public static ThreadDispatcher getFlpDispatcher() {
        return named("didi-loc-flp");
    }

    public static ThreadDispatcher getNetDispatcher() {
        return named("didi-loc-net");
    }

    public static ThreadDispatcher getRequestThread() {
        return named("didi-loc-request");
    }

    public static ThreadDispatcher getPrimaryDispatcher() {
        return named("didi-loc-1");
    }

    public static ThreadDispatcher getSecondaryDispatcher() {
        return named("didi-loc-2");
    }

    public static ThreadDispatcher getTertiaryDispatcher() {
        return named("didi-loc-3");
    }

    public static ThreadDispatcher getQuaternaryDispatcher() {
        return named("didi-loc-4");
    }

    /** Posts to the main thread. */
    public static ThreadDispatcher getMainDispatcher() {
        ThreadDispatcher d = mainDispatcher;
        if (d == null) {
            synchronized (DISPATCHERS) {
                d = mainDispatcher;
                if (d == null) {
                    d = new ThreadDispatcher("main", true);
                    d.start();
                    mainDispatcher = d;
                }
            }
        }
        return d;
    }

    public static ThreadDispatcher getMainThread() {
        return getMainDispatcher();
    }

    /** Starts the looper thread; a started dispatcher stays as it is. */
    public synchronized void start() {
        if (handler != null) {
            return;
        }
        if (onMainThread) {
            handler = new Handler(Looper.getMainLooper());
            return;
        }
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Quits the thread after the work already queued; later posts are refused until start. */
    public synchronized void stop() {
        if (onMainThread) {
            return;
        }
        Handler h = handler;
        handler = null;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }

    /** Runs r on this dispatcher's thread; false when it is stopped. */
    public boolean post(Runnable r) {
        Handler h = handler;
        return h != null && r != null && h.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        Handler h = handler;
        return h != null && r != null && h.postDelayed(r, Math.max(0, delayMillis));
    }

    /** Like postDelayed, tagged with what so that the handler can be asked whether one is queued. */
    public boolean postDelayed(int what, Runnable r, long delayMillis) {
        Handler h = handler;
        if (h == null || r == null) {
            return false;
        }
        android.os.Message m = android.os.Message.obtain(h, r);
        m.what = what;
        return h.sendMessageDelayed(m, Math.max(0, delayMillis));
    }

    public void remove(Runnable r) {
        Handler h = handler;
        if (h != null && r != null) {
            h.removeCallbacks(r);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isRunning() {
        return handler != null;
    }

    public boolean isAvailable() {
        return isRunning();
    }

    public boolean isReady() {
        return isRunning();
    }

    public boolean isActive() {
        return isRunning();
    }

    public String getName() {
        return name;
    }
}
