/*
 * Contract for a loader that turns a route request into a string result, loads raw route bytes and
 * reports an int status.
 */
package com.didi.hawiinav.hundredtwentytwovlosrb;

import com.didi.hawiinav.outer.plan.NavigationPlanException;
import com.didi.navi.outer.json.DriverRouteParamReq;

/**
 * 负责对应类型的getPlan操作。
 */
public interface RouteLoader {
    int RESULT_CODE_0 = 0;
    int RESULT_CODE_1 = 1;

    String process(boolean refresh, int errorCode, DriverRouteParamReq paramReq) throws Error;

    byte[] loadRouteBytes() throws NavigationPlanException;

    int getStatus();
}
