package com.didi.sdk.business.api;

/**
 * The recording module's service context: the {@link RecordServiceProvider} found through
 * {@link ServiceHub} (META-INF/services), null when no recording module is present.
 */
public abstract class BusinessContext implements RecordServiceProvider {

    public static BusinessContext getInstance() {
        RecordServiceProvider provider = ServiceHub.getInstance().get(RecordServiceProvider.class);
        return provider instanceof BusinessContext ? (BusinessContext) provider : null;
    }
}
