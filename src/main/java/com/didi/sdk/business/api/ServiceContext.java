package com.didi.sdk.business.api;

import android.content.Context;

/**
 * The context a service works in while it waits for a page it opened (request code 111) to
 * answer; the home activity reports that answer with {@link #onResult()}.
 */
public final class ServiceContext {

    private static final ServiceContext INSTANCE = new ServiceContext();

    private Context context;
    private Runnable resultListener;

    private ServiceContext() {
    }

    public static ServiceContext getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** What runs when the awaited page answers; set by the service that opened it. */
    public void setResultListener(Runnable listener) {
        this.resultListener = listener;
    }

    /** The awaited page answered: the listener runs once. */
    public void onResult() {
        Runnable listener = resultListener;
        resultListener = null;
        if (listener != null) {
            listener.run();
        }
    }
}
