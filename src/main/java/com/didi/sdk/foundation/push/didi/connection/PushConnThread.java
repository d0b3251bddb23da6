/*
 * Runs one push-connection attempt on its own thread: it builds TPushConnParams from a
 * PushConnParam and calls initPush and then startPush on TPushManager. A static registry holds the
 * threads that are in flight. Each new run first calls checkTimeouts, which interrupts registered
 * threads older than the timeout and drops dead or interrupted ones. The timeout comes from an
 * experiment parameter when the toggle has one, and is 5000 ms otherwise. A thread registers
 * itself only after this sweep and always removes itself in finally.
 */
package com.didi.sdk.foundation.push.didi.connection;

import android.content.Context;

import com.didi.sdk.foundation.push.SpiDepsApi;
import com.didi.sdk.foundation.push.didi.model.PushConnParam;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.entity.PushAddress;
import com.didi.sdk.tpush.entity.TPushConnParams;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The type Push conn thread.
 */
final class PushConnThread extends Thread {

    public static final String TAG = "PushConnThread";

    public static final long DEFAULT_TIMEOUT_MS = 5000L;

    /**
     * Used as a concurrent set; only the keys matter, and each value is Boolean.TRUE.
     */
    public static final ConcurrentHashMap<PushConnThread, Boolean> runningThreads
            = new ConcurrentHashMap<>();

    public final Context context;
    public final PushConnParam connParam;

    /**
     * Taken in the constructor, not in run, so the elapsed time also counts any wait before the
     * thread started.
     */
    public final long startTime;

    public PushConnThread(Context context, PushConnParam connParam) {
        super("PushConnThread");
        this.context = context;
        this.connParam = connParam;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Check timeouts.
     */
    public static void checkTimeouts() {
        final long now = System.currentTimeMillis();
        final long timeoutMs = getTimeoutMs();
        // Copies the keys into an array so the loop works on a fixed snapshot while other threads
        // register or remove themselves.
        final PushConnThread[] threads = ((AbstractMap<PushConnThread, Boolean>) runningThreads).keySet()
                .toArray(new PushConnThread[0]);

        final boolean logEnabled = SpiDepsApi.isLogEnabled();
        if (logEnabled && threads.length <= 0) {
            SpiDepsApi.logInfo(TAG, " -> No starter threads");
        }

        for (PushConnThread thread : threads) {
            // For example, with startTime 1000 and now 7000 the elapsed time is 6000 ms, which is
            // at least the 5000 ms default, so the thread is interrupted.
            final long timeConsumed = now - thread.startTime;
            if (logEnabled) {
                SpiDepsApi.logInfo(TAG, "Thread (" + thread.getId() + ") " + thread.getName()
                        + " elapsed time: " + timeConsumed);
            }
            if (timeConsumed >= timeoutMs) {
                if (logEnabled) {
                    SpiDepsApi.logInfo(TAG, "Trying to interrupt timeout thread (" + thread.getId()
                            + ") " + thread.getName() + " (" + timeConsumed + " ms)");
                }
                try {
                    // Interrupt only sets the thread's flag; the thread keeps running unless the
                    // code it is executing reacts to that flag.
                    thread.interrupt();
                } catch (Throwable error) {
                    if (logEnabled) {
                        SpiDepsApi.logInfo(TAG, "Interrupt timeout thread (" + thread.getId()
                                + ") " + thread.getName() + " failed");
                    }
                }
            }
            // Threads that finished or were just interrupted leave the registry, so later sweeps
            // skip them.
            if (!thread.isAlive() || thread.isInterrupted()) {
                runningThreads.remove(thread);
            }
        }
    }

    /**
     * Get timeout ms long.
     *
     * @return the long
     */
    public static long getTimeoutMs() {
        long timeoutMs = DEFAULT_TIMEOUT_MS;
        // With no toggle or experiment, the default timeout is used; otherwise the "timeout"
        // parameter applies, falling back to the default.
        final IToggle toggle = SpiDepsApi.getToggle("kfdriver_sdk_push_conn_timeout");
        if (toggle != null) {
            final IExperiment exp = toggle.getExperiment();
            if (exp != null) {
                timeoutMs = exp.getParameter("timeout", DEFAULT_TIMEOUT_MS);
            }
        }
        return timeoutMs;
    }

    @Override
    public void run() {
        // The sweep runs before this thread registers itself, so a thread never interrupts itself
        // here.
        checkTimeouts();

        try {
            // Registered only for the time the connection work lasts; the finally block always
            // removes it.
            runningThreads.put(this, Boolean.TRUE);

            // Integer.parseInt on the port throws for a null or non-numeric value; the Throwable
            // catch logs it and push is not started.
            final TPushConnParams params = new TPushConnParams.TPushConnParamsBuilder()
                    .setContext(context)
                    .setAppKey(SpiDepsApi.getAppKey())
                    .setUid(connParam.getUid())
                    .setPhone(connParam.getPhone())
                    .setUserId(connParam.getToken())
                    .setPrimaryAddress(new PushAddress(
                            connParam.getHost(), Integer.parseInt(connParam.getPort())))
                    .setDeviceId(connParam.getDeviceId())
                    .setLongitude(connParam.getLongitude())
                    .setExtraParams(TPushConnParams.ExtraParams.fromContext(context))
                    .build();
            TPushManager.getInstance().initPush(params);
            TPushManager.getInstance().startPush();
        } catch (Throwable error) {
            SpiDepsApi.logError(TAG, " -> Failed to startPush" + error.getLocalizedMessage());
        } finally {
            // Runs on success and on failure, so a finished thread never stays in the registry.
            runningThreads.remove(this);
        }
    }
}
