package com.didi.tools.performance.scheme;

import android.content.Context;

/** The app the performance scheme runs in: its context, set once the safety checks passed. */
public final class IBusinessFunction {
    private static final IBusinessFunction INSTANCE = new IBusinessFunction();
    private volatile Context context;

    private IBusinessFunction() {
    }

    public static IBusinessFunction getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
