package com.didi.sdk.business.api;

/**
 * The order contracts the business SDKs share.
 */
public final class OrderProvider {

    private OrderProvider() {
    }

    /** An order as the order SDK sees it. */
    public interface Order {
        String getOid();
    }
}
