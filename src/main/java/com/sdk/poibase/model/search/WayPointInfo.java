/*
 * Serializable route made of a start point, an ordered list of intermediate way points and an end
 * point, each a POI paired with its parent; toString prints all three.
 */
package com.sdk.poibase.model.search;

import java.io.Serializable;
import java.util.ArrayList;

public class WayPointInfo implements Serializable {
    private static final long serialVersionUID = -8379064916894870342L;
    public RpcPoiWithParent startWayPoint;
    public ArrayList<RpcPoiWithParent> wayPointList;
    public RpcPoiWithParent endWayPoint;

    @Override
    public String toString() {
        return "WayPointInfo{" +
                "startWayPoint=" + startWayPoint +
                ", wayPointList=" + wayPointList +
                ", endWayPoint=" + endWayPoint +
                '}';
    }
}
