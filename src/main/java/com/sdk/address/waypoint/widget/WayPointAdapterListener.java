package com.sdk.address.waypoint.widget;

import com.sdk.address.address.view.AddressListAdapter;
import com.sdk.poibase.model.RpcPoi;

/** A row of the address list was tapped: the container's listener takes the address. */
final class WayPointAdapterListener implements AddressListAdapter.AdapterListener {
    private final WayPointBottomAddressListContainer container;

    WayPointAdapterListener(WayPointBottomAddressListContainer container) {
        this.container = container;
    }

    @Override
    public void onItemClick(int position, RpcPoi poi) {
        if (poi != null && container.addressSelectedListener != null) {
            container.addressSelectedListener.onAddressSelected(poi, false);
        }
    }
}
