package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * One step of LocBizWraper's chain: gets the value the previous step left and returns what the
 * next step gets; null stops the chain (the value is dropped).
 */
public interface StrategyInterceptor<T> {
    T intercept(T value);
}
