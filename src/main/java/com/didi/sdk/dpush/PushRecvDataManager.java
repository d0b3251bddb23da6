package com.didi.sdk.dpush;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.dpush.thread.AsyncHandler;
import com.didi.sdk.dpush.thread.BackgroundHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Hands a pushed message to a listener on the thread the listener's mode asks for. */
public final class PushRecvDataManager {

    private static final PushRecvDataManager INSTANCE = new PushRecvDataManager();

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "dpush-dispatch");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BackgroundHandler background = new BackgroundHandler();
    private final AsyncHandler async = new AsyncHandler();

    private PushRecvDataManager() {
    }

    public static PushRecvDataManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void post(final AbsPushRcvDataListener listener, byte[] header, final byte[] payload) {
        if (listener == null) {
            return;
        }
        switch (listener.getDispatchThreadMode()) {
            case MAIN:
                main.post(() -> listener.onReceive(payload));
                break;
            case BACKGROUND:
                background.enqueue(listener, header, payload);
                break;
            case ASYNC:
                async.enqueue(listener, header, payload);
                break;
            default:
                listener.onReceive(payload);
        }
    }
}
