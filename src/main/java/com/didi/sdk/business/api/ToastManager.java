package com.didi.sdk.business.api;

/** Toasts, shared with {@link ToastHelper}. */
public class ToastManager extends ToastHelper {

    private static final ToastManager INSTANCE = new ToastManager();

    protected ToastManager() {
    }

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public static ToastManager get() {
        return INSTANCE;
    }
}
