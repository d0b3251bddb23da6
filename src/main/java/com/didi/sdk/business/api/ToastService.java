package com.didi.sdk.business.api;

/** Toasts, shared with {@link ToastHelper}. */
public class ToastService extends ToastHelper {

    private static final ToastService INSTANCE = new ToastService();

    protected ToastService() {
    }

    public static ToastService getInstance() {
        return INSTANCE;
    }

    public static ToastService get() {
        return INSTANCE;
    }
}
