package com.didi.payment.base.utils;

import android.content.Context;

import com.didi.sdk.business.api.PayServiceProvider;
import com.didi.sdk.business.api.PayServiceRegistry;

/**
 * Hosts of the pay backend, as the app registered them in {@link PayServiceRegistry}.
 */
public final class HostUtils {

    private HostUtils() {
    }

    /**
     * The pay host, or null while the app has registered no provider.
     */
    public static String getPayHost(Context context) {
        PayServiceProvider.Callback provider = PayServiceRegistry.getInstance().getProvider();
        return provider != null ? provider.getPayHost() : null;
    }
}
