package com.didi.sdk.foundation.apollo.core;

import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.net.RequestParams;

/** Sends every toggle request to the configured toggle server (none: the SDK's own). */
public class RequestHandlerImpl extends RequestHandler {

    private final String endpoint;

    public RequestHandlerImpl(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public void handleRequestParams(RequestParams requestParams) {
        if (endpoint != null && !endpoint.isEmpty()) {
            requestParams.setUrl(endpoint);
        }
    }
}
