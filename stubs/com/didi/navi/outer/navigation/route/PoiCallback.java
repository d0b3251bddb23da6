// Stand-in for the navigation engine's route package (com.didi.navi.outer.navigation.route): the engine is not served; the answer of a point lookup.
package com.didi.navi.outer.navigation.route;

import com.didi.hawiinav.v2.request.params.NaviPoi;

public interface PoiCallback {
    void onPoi(NaviPoi poi);
}
