/*
 * Lazily created singleton that owns the Retrofit instance and the AppService built from it.
 * setEnv rebuilds both for a new base URL with a Gson converter. Until setEnv has been called,
 * getAppService returns null and create fails on the null Retrofit.
 */
package com.dalterio.sdk.safetyguard.net;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWrapperNode {

    private static RetrofitWrapperNode INSTANCE;
    private Retrofit mRetrofit;

    private AppService mAppService;

    private RetrofitWrapperNode() {

    }

    public static RetrofitWrapperNode getInstance() {
        if (INSTANCE == null) {
            synchronized (RetrofitWrapperNode.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RetrofitWrapperNode();
                }
            }
        }
        return INSTANCE;
    }

    public AppService getAppService() {
        return mAppService;
    }

    public void setEnv(String baseUrl) {
        synchronized (RetrofitWrapperNode.class) {
            // Retrofit requires the base URL to end in "/", and the relative paths in
            // ServerConstants.ApiPath are resolved against it.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create()).build();
            mAppService = mRetrofit.create(AppService.class);
        }

    }

    public <T> T create(Class<T> type) {
        return mRetrofit.create(type);
    }

}
