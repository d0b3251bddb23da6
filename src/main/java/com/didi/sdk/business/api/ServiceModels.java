package com.didi.sdk.business.api;

/** Models the business service interfaces hand out. */
public final class ServiceModels {

    private ServiceModels() {
    }

    /** The diversion (分流) of the chosen start place, as a broad-order service reports it. */
    public static class DiversionConfig {
    }
}
