package com.didi.sdk.foundation.net;

/**
 * Sends a built request on the app's {@link NetEngine}.
 */
public final class hundredtwentytwobffaxhlvg {

    private static final hundredtwentytwobffaxhlvg INSTANCE = new hundredtwentytwobffaxhlvg();

    public static hundredtwentytwobffaxhlvg hundredtwentytwotbrzim() {
        return INSTANCE;
    }

    public <T> Object hundredtwentytwotbrzim(NetRequest request, NetRequestCallback<T> callback) {
        return NetEngine.getInstance().send(request, callback);
    }
}
