/*
 * Static factory that builds the verify API client from a context. Its private constructor throws,
 * so the class is only used through create.
 */
package com.kf.universal.auth.feature.verify.presenter;

import android.content.Context;

import com.kf.universal.auth.api.verify.IVerifyApi;
import com.kf.universal.auth.api.verify.VerifyApiImpl;

public class DidiAuthFactory {

    private DidiAuthFactory() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    public static IVerifyApi create(Context context) {
        return new VerifyApiImpl(context);
    }

}
