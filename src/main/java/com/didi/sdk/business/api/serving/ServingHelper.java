package com.didi.sdk.business.api.serving;

/** Whether the driver is serving an order, as the serving module tells it ({@link ServingApi}). */
public final class ServingHelper {

    private static final ServingHelper INSTANCE = new ServingHelper();

    private ServingHelper() {
    }

    public static ServingHelper getInstance() {
        return INSTANCE;
    }

    public boolean isServing() {
        return ServingApi.getInstance().getCurrentOrder() != null;
    }
}
