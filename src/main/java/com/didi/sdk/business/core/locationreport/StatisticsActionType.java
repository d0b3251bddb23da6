package com.didi.sdk.business.core.locationreport;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 事件上报所需要的生命阶段的声明定义
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StatisticsActionType {
    /**
     * 收车态
     */
    int ACTION_OFFLINE = 1;
    /**
     * 出车未服务态
     */
    int ACTION_IDLE = 2;
    /**
     * 已抢单态
     */
    int ACTION_ASSIGNED = 3;
    /**
     * 已接驾态
     */
    int ACTION_PICKUP = 4;
    /**
     * 送达态
     */
    int ACTION_ONBOARD = 5;
}
