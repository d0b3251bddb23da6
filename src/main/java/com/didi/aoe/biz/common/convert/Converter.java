package com.didi.aoe.biz.common.convert;

/**
 * Maps a value of type T to a value of type P.
 */
public interface Converter<T, P> {
    P convert(T t);


}
