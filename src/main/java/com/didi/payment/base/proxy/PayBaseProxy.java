package com.didi.payment.base.proxy;

import android.content.Context;

import java.util.HashMap;

/**
 * The host's side of the pay pages: the parameters every request carries (token, device ...) and
 * the way to the login page. The page that opens a pay flow sets its delegate.
 */
public final class PayBaseProxy {

    public interface Delegate {
        HashMap<String, Object> getParams(Context context);

        void jumpToLogin(Context context);

        boolean needsLogin(Context context);
    }

    private static volatile Delegate sDelegate;

    private PayBaseProxy() {
    }

    public static void setDelegate(Delegate delegate) {
        sDelegate = delegate;
    }

    public static Delegate getDelegate() {
        return sDelegate;
    }
}
