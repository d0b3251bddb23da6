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

    /** The served order's status (0 when nothing is served). */
    public int getServiceType() {
        return order != null ? order.getOrderStatus() : 0;
    }

    /** The business the driver serves in. */
    public int getBusinessId() {
        return com.didi.sdk.business.api.BusinessConfig.getInstance().getBusinessId();
    }
}
