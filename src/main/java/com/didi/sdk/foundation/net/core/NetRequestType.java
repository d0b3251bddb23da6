package com.didi.sdk.foundation.net.core;

/**
 * How a request is sent: GET with the parameters in the query, POST as a form, POST as one JSON
 * object, POST as multipart (files), or a plain GET that carries no common parameters.
 */
public enum NetRequestType {
    GET,
    SIMPLE_GET,
    POST,
    POST_JSON,
    POST_FILE;

    /** Business APIs post their parameters as a form unless they say otherwise. */
    public static NetRequestType getDefault() {
        return POST;
    }
}
