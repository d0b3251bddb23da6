/*
 * Two order-type codes: 0 for a normal order and 1 for an assigned one.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface OrderZhiPaiType {

    int ORDER_TYPE_NORMAL = 0; // 普通单
    int ORDER_TYPE_ASSIGN = 1;  // 指派单
}
