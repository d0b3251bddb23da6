/*
 * Keeps one shared IBusinessFunction client, built by RpcBuilder on the first getInstance call
 * against the base URL resolved at that moment, so later CarfaceConfig URL changes do not reach
 * it.
 */
package com.didichuxing.carface.http;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcBuilder;

public final class BusinessFunctionHolder {

    private static volatile BusinessFunctionHolder instance;

    private final IBusinessFunction businessFunction;

    private BusinessFunctionHolder(Context context) {
        RpcBuilder builder = new RpcBuilder(context);
        businessFunction = builder.create(IBusinessFunction.class, CarfaceUrls.getBaseUrl());
    }

    public static BusinessFunctionHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (BusinessFunctionHolder.class) {
                // The second null check under the lock stops two racing threads from each building
                // a client; only the first caller's Context is ever used, and later arguments are
                // ignored.
                if (instance == null) {
                    instance = new BusinessFunctionHolder(context);
                }
            }
        }
        return instance;
    }

    public IBusinessFunction getBusinessFunction() {
        return businessFunction;
    }
}
