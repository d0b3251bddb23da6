/*
 * Grab (strive) type codes: 0 for a normal grab and 1 for an assigned grab.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface StriveType {

    int STRIVE_TYPE_NORMAL = 0; // 普通抢单
    int STRIVE_TYPE_ASSIGN = 1; // 指派抢单
}
