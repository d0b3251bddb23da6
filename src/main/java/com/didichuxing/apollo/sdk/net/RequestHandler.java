package com.didichuxing.apollo.sdk.net;

/** Lets the app add to or change the parameters of each toggle request before it is sent. */
public abstract class RequestHandler {
    public abstract void handleRequestParams(RequestParams requestParams);
}
