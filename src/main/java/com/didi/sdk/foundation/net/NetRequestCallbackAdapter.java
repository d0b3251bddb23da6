package com.didi.sdk.foundation.net;

/** A callback that ignores what its subclass does not override. */
public class NetRequestCallbackAdapter<T> implements NetRequestCallback<T> {

    @Override
    public void onReceiveResponse(String tag, T response) {
    }

    @Override
    public void onReceiveError(String tag, BaseNetResponse error) {
    }
}
