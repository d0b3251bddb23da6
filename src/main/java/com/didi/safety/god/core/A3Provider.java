package com.didi.safety.god.core;

import android.text.TextUtils;

import com.didi.security.uuid.newtoken.NewTokenManager;

/** The device's security token ("a3") the door-god requests carry: the security SDK's install token. */
final class A3Provider {

    private A3Provider() {
    }

    /** True once the security SDK has a token (it is initialised). */
    static boolean isAvailable() {
        return !TextUtils.isEmpty(getValue());
    }

    static String getValue() {
        return NewTokenManager.getInstance().getToken();
    }
}
