// Stand-in for the navigation SDK's NavStateListener: the map/navigation engine SDK is not served; hears the progress of a navigation.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public interface NavStateListener {
    void onNavStart();

    void onNavUpdate(LatLng matchedPosition, int remainingMeters, int remainingSeconds);

    void onOffRoute(LatLng position);

    void onArrive();

    void onNavStop();
}
