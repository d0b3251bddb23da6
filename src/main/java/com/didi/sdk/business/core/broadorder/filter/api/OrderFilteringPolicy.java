package com.didi.sdk.business.core.broadorder.filter.api;

/** What a page does with a new broadcast order: let it show, or drop it. */
public enum OrderFilteringPolicy {
    LISTEN,
    DISCARD
}
