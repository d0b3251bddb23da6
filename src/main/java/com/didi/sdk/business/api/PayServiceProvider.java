package com.didi.sdk.business.api;

/**
 * What the pay modules take from the app: hosts, order prefix and client type.
 */
public interface PayServiceProvider {

    interface Callback {
        String getHost();

        String getOrderPrefix();

        int getType();

        String getPayHost();
    }
}
