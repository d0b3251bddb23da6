package com.didi.sdk.business.api;

import android.app.Application;

/** How the security SDK starts: the application, the release environment and the privacy state. */
public final class SecurityInitParams {

    private final Application application;
    private final boolean releaseEnv;
    private final boolean partialAuthorized;

    private SecurityInitParams(Builder builder, Application application) {
        this.application = application;
        this.releaseEnv = builder.releaseEnv;
        this.partialAuthorized = builder.partialAuthorized;
    }

    public Application getApplication() {
        return application;
    }

    /** True for the release environment (the SDK's COM mode). */
    public boolean isReleaseEnv() {
        return releaseEnv;
    }

    /** True while the driver agreed to only part of the privacy terms. */
    public boolean isPartialAuthorized() {
        return partialAuthorized;
    }

    public static final class Builder {
        private boolean releaseEnv = true;
        private boolean partialAuthorized;

        public Builder setReleaseEnv(boolean releaseEnv) {
            this.releaseEnv = releaseEnv;
            return this;
        }

        public Builder setPartialAuthorized(boolean partialAuthorized) {
            this.partialAuthorized = partialAuthorized;
            return this;
        }

        public SecurityInitParams build(Application application) {
            return new SecurityInitParams(this, application);
        }
    }
}
