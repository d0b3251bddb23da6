package com.didi.sdk.business.api;

/**
 * The tracker under the name the order pages use; events go to {@link OmegaTracker}.
 */
public class OmegaUtils extends OmegaTracker {

    private static final OmegaUtils INSTANCE = new OmegaUtils();

    protected OmegaUtils() {
    }

    public static OmegaUtils getInstance() {
        return INSTANCE;
    }
}
