/*
 * Bundles a request type with its task index; routeParams stays null until set, and name starts
 * empty rather than null.
 */
package com.didi.hawiinav.hundredtwentytwovlosrb;

import com.didi.navi.outer.json.RouteParams;

/**
 * 请求参数
 */
public class PlanRequest {
    public int type;
    public TaskIndex taskIndex;
    public RouteParams routeParams;
    public String name;

    {
        name = "";
    }

    public PlanRequest(int type, TaskIndex taskIndex) {
        this.type = type;
        this.taskIndex = taskIndex;
    }
}
