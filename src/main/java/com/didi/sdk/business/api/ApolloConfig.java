package com.didi.sdk.business.api;

import android.app.Application;

import java.util.Map;

/**
 * What {@code Apollo.init} takes: the app, the toggle server, the namespace and the extra
 * parameters sent with every toggle request.
 */
public final class ApolloConfig {

    /** Extra parameters of a toggle request, asked for on every request. */
    public interface ParamsProvider {
        Map<String, Object> getParams();
    }

    private final Application application;
    private final String baseUrl;
    private final String namespace;
    private final ParamsProvider paramsProvider;

    private ApolloConfig(Builder b) {
        application = b.application;
        baseUrl = b.baseUrl;
        namespace = b.namespace;
        paramsProvider = b.paramsProvider;
    }

    public Application getApplication() { return application; }
    public String getBaseUrl() { return baseUrl; }
    public String getNamespace() { return namespace; }
    public ParamsProvider getParamsProvider() { return paramsProvider; }

    public static final class Builder {
        private Application application;
        private String baseUrl;
        private String namespace;
        private ParamsProvider paramsProvider;

        public Builder setApplication(Application application) { this.application = application; return this; }
        public Builder setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; return this; }
        public Builder setNamespace(String namespace) { this.namespace = namespace; return this; }
        public Builder setParamsProvider(ParamsProvider paramsProvider) { this.paramsProvider = paramsProvider; return this; }

        public ApolloConfig build() {
            return new ApolloConfig(this);
        }
    }
}
