package com.didi.sdk.business.api;

/** The application context for the business parts' stores: the one {@link AppContext} holds. */
public final class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    private ContextProvider() {
    }

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public android.content.Context getContext() {
        return AppContext.getInstance().getContext();
    }
}
