package com.didi.sdk.business.api;

import android.app.Application;

import com.didi.sdk.foundation.net.NetEngine;

import java.util.Map;

/**
 * How the app sets DRN up: its application and the HTTP module (the net engine DRN's requests go
 * through, and the loaders of the headers and common parameters each request carries).
 */
public final class DRNConfig {

    private final Application application;
    private final HttpConfig httpConfig;

    private DRNConfig(Builder builder, Application application) {
        this.application = application;
        this.httpConfig = builder.httpConfig;
    }

    public Application getApplication() {
        return application;
    }

    public HttpConfig getHttpConfig() {
        return httpConfig;
    }

    public static final class Builder {
        private HttpConfig httpConfig;

        public Builder setHttpConfig(HttpConfig httpConfig) {
            this.httpConfig = httpConfig;
            return this;
        }

        public DRNConfig build(Application application) {
            if (application == null) {
                throw new IllegalArgumentException("DRNConfig needs the application");
            }
            return new DRNConfig(this, application);
        }
    }

    public static final class HttpConfig {

        /** The headers a request carries, loaded for each request. */
        public interface HeaderLoader {
            Map<String, String> load();
        }

        /** The common parameters a request carries, loaded for each request. */
        public interface ParamsLoader {
            Map<String, Object> load();
        }

        private final NetEngine netEngine;
        private final HeaderLoader headerLoader;
        private final ParamsLoader paramsLoader;

        private HttpConfig(Builder builder) {
            this.netEngine = builder.netEngine;
            this.headerLoader = builder.headerLoader;
            this.paramsLoader = builder.paramsLoader;
        }

        public NetEngine getNetEngine() {
            return netEngine;
        }

        public HeaderLoader getHeaderLoader() {
            return headerLoader;
        }

        public ParamsLoader getParamsLoader() {
            return paramsLoader;
        }

        public static final class Builder {
            private NetEngine netEngine;
            private HeaderLoader headerLoader;
            private ParamsLoader paramsLoader;

            public Builder setNetEngine(NetEngine netEngine) {
                this.netEngine = netEngine;
                return this;
            }

            public Builder setHeaderLoader(HeaderLoader headerLoader) {
                this.headerLoader = headerLoader;
                return this;
            }

            public Builder setParamsLoader(ParamsLoader paramsLoader) {
                this.paramsLoader = paramsLoader;
                return this;
            }

            public HttpConfig build() {
                return new HttpConfig(this);
            }
        }
    }
}
