package com.didi.sdk.business.api;

/**
 * The serving page's configuration as the recording module reads it.
 */
public interface ServingConfigApi {

    ServingConfig getServingConfig();

    /** The serving config: the status it was last applied with. */
    class ServingConfig {

        private volatile int status;

        public int getStatus() {
            return status;
        }

        /** Applies the config for the given status. */
        public void apply(int status) {
            this.status = status;
        }
    }
}
