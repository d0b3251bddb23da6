package com.didi.nav.driving.sdk.navi;

import android.content.Context;

import com.didi.map.outer.map.MapView;

/** The self-driving page's map view. */
public class DiDiMapView extends MapView {

    public DiDiMapView(Context context) {
        super(context);
    }

    /** Hands the map to the callback once it is ready, on the main thread. */
    public void runWhenMapReady(final MapReadyGuarantee.Callback callback) {
        getMapAsync(map -> callback.callback(this, map));
    }
}
