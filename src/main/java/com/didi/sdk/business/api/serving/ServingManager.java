package com.didi.sdk.business.api.serving;

/** Whether the driver serves an order now, as the location start asks it (the serving API's current order). */
public final class ServingManager {

    private static final ServingManager INSTANCE = new ServingManager();

    private ServingManager() {
    }

    public static ServingManager getInstance() {
        return INSTANCE;
    }

    public boolean hasServingOrder() {
        return ServingApi.getInstance().getCurrentOrder() != null;
    }
}
