package com.sdk.address.waypoint.view;

import com.sdk.address.waypoint.widget.WayPointBottomAddressListContainer;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;

/** An address tapped in the list fills the focused row. */
final class WayPointAddressSelectedListener implements WayPointBottomAddressListContainer.AddressSelectedListener {
    private final WayPointActivity activity;

    WayPointAddressSelectedListener(WayPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(RpcPoi poi, boolean fromPull) {
        activity.setAddressToFocusItem(poi, fromPull ? WayPointDataPair.recSource : WayPointDataPair.sugSource);
    }
}
