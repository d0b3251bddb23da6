package com.sdk.address.waypoint.widget;

import android.view.View;

import com.sdk.address.util.CommonAddressConverter;
import com.sdk.poibase.model.RpcPoi;

/** The home entry of the list: a set home is taken as the address. */
final class HomeClickListener implements View.OnClickListener {
    private final WayPointBottomAddressListContainer container;

    HomeClickListener(WayPointBottomAddressListContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        RpcPoi poi = CommonAddressConverter.toRpcPoi(container.commonAddressView.getHome());
        if (poi != null && container.addressSelectedListener != null) {
            container.addressSelectedListener.onAddressSelected(poi, false);
        }
    }
}
