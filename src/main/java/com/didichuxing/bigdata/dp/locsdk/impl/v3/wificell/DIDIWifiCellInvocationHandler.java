/*
 * Caches the result of each method called through a proxy, keyed by Method, and reuses it until it
 * is CACHE_TTL_SECONDS old. The DIDIWifiManager and DIDITelephonyManager singletons are built on
 * it.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;

public class DIDIWifiCellInvocationHandler implements InvocationHandler {

    public static final long CACHE_TTL_SECONDS = ApolloProxy.getConfig().getCacheTtlSeconds();

    public static final String MARKER = "example_dev";

    public Object target;

    public HashMap<Method, ResultCache> methodCache;

    public DIDIWifiCellInvocationHandler(Object target){
        this.target = target;
        this.methodCache = new HashMap<>();
    }

    public final boolean isCacheValid(long timestamp){
        // Both sides are whole seconds: a value stored at second 100 with a TTL of 30 is reused
        // through second 129.
        return System.currentTimeMillis() / 1000 - timestamp < CACHE_TTL_SECONDS;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Object result = null;
        try {
            ResultCache cached = methodCache.get(method);
            // Arguments are not part of the key, so calls differing only in arguments share one
            // value. If the target throws, nothing is stored and null is returned; a null result
            // is cached like any other.
            if (cached == null || !isCacheValid(cached.timestamp)) {
                result = method.invoke(target, args);
                methodCache.put(method,new ResultCache(System.currentTimeMillis()/1000,result));
            } else {
                result = cached.value;
            }
        } catch (Exception e) {
        }
        return result;
    }
}
