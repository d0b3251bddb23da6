package com.didi.sdk.business.api;

import android.content.Context;

import com.didichuxing.apollo.sdk.dataprovider.IDataProvider;

/**
 * What {@link ApolloService#init} starts the toggle SDK with: the app, the namespace, the toggle
 * server, the parameters of every toggle request (base and extra) and the logger that hears each
 * read and failed fetch.
 */
public final class ApolloInitParams {

    private final Context context;
    private final String namespace;
    private final String serverHost;
    private final IDataProvider paramProvider;
    private final IDataProvider extraParamProvider;
    private final Logger2 logger;

    public ApolloInitParams(Context context, String namespace, String serverHost, IDataProvider paramProvider,
                            IDataProvider extraParamProvider, Logger2 logger) {
        this.context = context;
        this.namespace = namespace;
        this.serverHost = serverHost;
        this.paramProvider = paramProvider;
        this.extraParamProvider = extraParamProvider;
        this.logger = logger;
    }

    public Context getContext() {
        return context;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getServerHost() {
        return serverHost;
    }

    public IDataProvider getParamProvider() {
        return paramProvider;
    }

    public IDataProvider getExtraParamProvider() {
        return extraParamProvider;
    }

    public Logger2 getLogger() {
        return logger;
    }
}
