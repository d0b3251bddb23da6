package com.didi.aoe.biz.common.filter;

/**
 * Returns true when the value passes the filter.
 */
public interface Predicate <T> {
    boolean test(T t);
}
