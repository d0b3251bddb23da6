package com.didi.nav.driving.sdk.navi;

import com.didi.map.outer.map.DidiMap;

/** Runs work once a map view's map is ready (see DiDiMapView.runWhenMapReady). */
public interface MapReadyGuarantee {

    interface Callback {
        void callback(DiDiMapView mapView, DidiMap didiMap);
    }
}
