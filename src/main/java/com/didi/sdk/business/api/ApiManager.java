package com.didi.sdk.business.api;

/** Hands out the services registered in {@link ServiceHub}. */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    protected ApiManager() {
    }

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public static ApiManager get() {
        return INSTANCE;
    }

    public DialogServiceProvider getDialogService() {
        return ServiceHub.getInstance().get(DialogServiceProvider.class);
    }

    public <T> T getService(Class<T> api) {
        return ServiceHub.getInstance().get(api);
    }
}
