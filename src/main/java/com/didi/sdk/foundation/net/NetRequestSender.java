package com.didi.sdk.foundation.net;

/**
 * Sends a built request on the app's {@link NetEngine}.
 */
public final class NetRequestSender {

    private static final NetRequestSender INSTANCE = new NetRequestSender();

    public static NetRequestSender getInstance() {
        return INSTANCE;
    }

    public <T> Object send(NetRequest request, NetRequestCallback<T> callback) {
        return NetEngine.getInstance().send(request, callback);
    }
}
