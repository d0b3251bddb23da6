/*
 * Static entry point that holds one instance of each login API interface. The five fields are
 * filled when the class loads, through createApi and ApiLoader. The getters return whatever the
 * fields hold at the time of the call. The first init delegates to the loaded facade. The second
 * init first replaces all five instances with the caller's and then delegates, so the getters
 * already return the new instances while init runs.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

import loader.ApiLoader;

public class OneLoginFacade {
    public static final String TAG = "OneLoginFacade";

    public static ILoginActionApi sLoginActionHandler = createApi(ILoginActionApi.class);
    public static ILoginStoreApi sLoginStoreApi = createApi(ILoginStoreApi.class);
    public static ILoginFunctionApi sLoginFunctionApi = createApi(ILoginFunctionApi.class);
    public static ILoginConfigApi sLoginConfigApi = createApi(ILoginConfigApi.class);
    public static ILoginFacade sLoginFacadeApi = createApi(ILoginFacade.class);

    public static ILoginActionApi getActionApi() {
        return sLoginActionHandler;
    }

    public static ILoginStoreApi getStoreApi() {
        return sLoginStoreApi;
    }

    public static ILoginFunctionApi getFunctionApi() {
        return sLoginFunctionApi;
    }

    public static ILoginConfigApi getConfigApi() {
        return sLoginConfigApi;
    }

    public static <S> S createApi(Class<S> service) {
        ApiLoader apiLoader = ApiLoader.load(service);
        if (apiLoader == null) {
            // With no loader the field stays null, and its getter returns null.
            return null;
        }
        // The cast is unchecked, so a wrong implementation type fails with ClassCastException
        // where the result is assigned to a typed field, not inside this method.
        return (S) apiLoader.get();
    }

    /**
     * 目的：做登录SDK的init初始化工作。
     */
    public static void init(@NonNull Context applicationContext, @NonNull LoginInitParam initParam) {
        // Depends on createApi having found an ILoginFacade when the class loaded; if it did not,
        // this call throws NullPointerException.
        sLoginFacadeApi.init(applicationContext, initParam);
    }

    /**
     * 使用传入的各接口实现做登录SDK的初始化工作。
     */
    public static void init(@NonNull Context applicationContext, @NonNull LoginInitParam initParam, ILoginActionApi loginActionApi, ILoginStoreApi iLoginStoreApi, ILoginFunctionApi iLoginFunctionApi, ILoginConfigApi iLoginConfigApi, ILoginFacade iLoginFacade) {
        // The fields are assigned before delegating so code run during init sees the new instances
        // through the getters. Null arguments are stored as given, and a null iLoginFacade makes
        // the init call below throw.
        sLoginActionHandler = loginActionApi;
        sLoginStoreApi = iLoginStoreApi;
        sLoginFunctionApi = iLoginFunctionApi;
        sLoginConfigApi = iLoginConfigApi;
        sLoginFacadeApi = iLoginFacade;

        sLoginFacadeApi.init(applicationContext, initParam);
    }

}
