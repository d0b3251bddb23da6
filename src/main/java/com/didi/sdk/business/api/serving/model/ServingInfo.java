package com.didi.sdk.business.api.serving.model;

/**
 * What the recording module knows of the serving: the order it records for (null when none).
 */
public class ServingInfo {

    private final ServingOrder order;

    public ServingInfo(ServingOrder order) {
        this.order = order;
    }

    public ServingOrder getOrder() {
        return order;
    }
}
