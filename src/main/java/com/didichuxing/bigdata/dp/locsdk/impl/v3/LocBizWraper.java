/*
 * Holds an ordered chain of interceptors without duplicates and passes a value through them, each
 * one receiving the previous one's output.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class LocBizWraper<T> {

    /**
     * The copy-on-write list lets process iterate a stable snapshot while interceptors are added
     * or removed from other threads.
     */
    public List<StrategyInterceptor<T>> interceptors = new CopyOnWriteArrayList<StrategyInterceptor<T>>();
    public LocBizWraper() {

    }

    // runs the value through each interceptor; a null result stops the chain
    public T process(T locationService) {
        T result = locationService;
        for(StrategyInterceptor<T> interceptor: interceptors) {
            if(result == null) break;
            result = interceptor.intercept(result);
        }
        return result;
    }

    /**
     * Adding an interceptor that is already in the list does nothing, which keeps the chain free
     * of duplicates.
     */
    public void addInterceptor(StrategyInterceptor interceptor) {
        if(!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public void removeInterceptor(StrategyInterceptor interceptor) {
        if(interceptors.contains(interceptor)) {
            interceptors.remove(interceptor);
        }
    }

}
