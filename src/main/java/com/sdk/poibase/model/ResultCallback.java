package com.sdk.poibase.model;

/**
 * Answer of an asynchronous poibase request: the parsed result, or why it failed.
 */
public interface ResultCallback<T> {
    void success(T result);

    void failure(Exception e);
}
