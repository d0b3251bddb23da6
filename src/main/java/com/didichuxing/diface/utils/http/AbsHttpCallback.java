package com.didichuxing.diface.utils.http;

/** Told the answer of one request, or why it failed (1: no answer, 2: the server refused). */
public abstract class AbsHttpCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailed(int code, String message);
}
