package com.didichuxing.apollo.sdk.log;

/** A failed fetch: the URL asked and what went wrong. */
public class ApolloErrorLog {
    private final String url;
    private final String message;

    public ApolloErrorLog(String url, String message) {
        this.url = url;
        this.message = message;
    }

    public String url() {
        return url;
    }

    public String message() {
        return message;
    }
}
