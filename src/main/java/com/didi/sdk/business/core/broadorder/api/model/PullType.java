/*
 * Pull-type codes: 3 for grab (strive) orders and 4 for assigned ones.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface PullType {
    int PULL_TYPE_STRIVE = 3;  // 抢单类型
    int PULL_TYPE_ASSIGN = 4; //  指派单类型
}
