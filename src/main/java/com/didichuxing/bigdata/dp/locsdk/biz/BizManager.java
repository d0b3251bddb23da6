package com.didichuxing.bigdata.dp.locsdk.biz;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds the context the location business state is kept against and hands each business state
 * to its listeners.
 */
public class BizManager {
    private static final BizManager INSTANCE = new BizManager();
    private volatile Context context;
    private final CopyOnWriteArraySet<BizStateListener> listeners = new CopyOnWriteArraySet<>();

    public static BizManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public void addListener(BizStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(BizStateListener listener) {
        listeners.remove(listener);
    }

    /** A new business state of the driver: every listener gets it. */
    public void setBizState(BizState state, String orderId, String stateText) {
        for (BizStateListener listener : listeners) {
            listener.onBizStateChanged(state, orderId, stateText);
        }
    }
}
