package com.didi.sdk.business.api;

/**
 * The product the driver app serves, as the trip pages send it: the business id of {@link BusinessConfig}.
 */
public final class ProductProvider {

    private static final ProductProvider INSTANCE = new ProductProvider();

    private ProductProvider() {
    }

    public static ProductProvider getInstance() {
        return INSTANCE;
    }

    public int getProductId() {
        return BusinessConfig.getInstance().getBusinessId();
    }
}
