package com.didi.sdk.business.api;

import android.app.Application;

/**
 * Where {@link AppConfigProvider} fetches the app config: base URL and API path.
 */
public final class ConfigRequest {

    public final Application app;
    public final String url;
    public final String path;

    private ConfigRequest(Builder b) {
        this.app = b.app;
        this.url = b.url;
        this.path = b.path;
    }

    public static final class Builder {
        private Application app;
        private String url;
        private String path;

        public Builder app(Application app) {
            this.app = app;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public ConfigRequest build() {
            return new ConfigRequest(this);
        }
    }
}
