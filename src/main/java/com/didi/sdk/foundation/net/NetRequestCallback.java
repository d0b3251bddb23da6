package com.didi.sdk.foundation.net;

/**
 * Answer of one request: the parsed body of a successful answer, or the error envelope of a failed
 * one. The first argument is the request's tag (or null), passed through unchanged.
 *
 * @param <T> type the body is parsed into (String and byte[] receive the raw body)
 */
public interface NetRequestCallback<T> {

    void onReceiveResponse(String tag, T response);

    void onReceiveError(String tag, BaseNetResponse error);
}
