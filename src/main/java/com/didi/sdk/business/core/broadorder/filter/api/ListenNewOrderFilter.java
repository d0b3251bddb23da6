/*
 * Marks a new-order filter that can be switched on or off.
 */
package com.didi.sdk.business.core.broadorder.filter.api;

public interface ListenNewOrderFilter {
    // 是否启用
    boolean isEnabled();
}
