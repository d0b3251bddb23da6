/*
 * Callback contract whose request takes a NavConfig, an origin, a waypoint list and a PoiInfo and
 * returns a JsonResult, alongside onStart, onStop and getResult.
 */
package com.didi.map.navigation;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.JsonResult;
import com.didi.navi.outer.navigation.NavConfig;
import com.didi.navi.outer.navigation.RouteResult;

import java.util.List;

public interface RouteCallback {
    void onStart();

    RouteResult getResult();

    JsonResult request(NavConfig config, LatLng origin, List<LatLng> waypoints, PoiInfo info);

    void onStop();
}
