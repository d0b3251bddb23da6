package com.didi.payment.sign.sdk.sign;

import com.didi.payment.sign.sdk.open.ISignApi;
import com.didi.payment.sign.sdk.open.SignApi;

/** The sign API the sign page queries through. */
public final class SignApiInitializer {

    private SignApiInitializer() {
    }

    public static ISignApi instance() {
        return SignApi.getInstance();
    }
}
