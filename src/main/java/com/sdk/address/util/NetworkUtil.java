package com.sdk.address.util;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** True when the failure is the network's (no route, no host, refused, timed out), not the server's answer. */
    public static boolean isNetworkError(IOException e) {
        Throwable t = e;
        while (t != null) {
            if (t instanceof UnknownHostException || t instanceof ConnectException
                    || t instanceof SocketTimeoutException || t instanceof NoRouteToHostException) {
                return true;
            }
            t = t.getCause();
        }
        return false;
    }
}
