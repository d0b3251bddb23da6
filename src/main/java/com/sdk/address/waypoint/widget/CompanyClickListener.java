package com.sdk.address.waypoint.widget;

import android.view.View;

import com.sdk.address.util.CommonAddressConverter;
import com.sdk.poibase.model.RpcPoi;

/** The company entry of the list: a set company is taken as the address. */
final class CompanyClickListener implements View.OnClickListener {
    private final WayPointBottomAddressListContainer container;

    CompanyClickListener(WayPointBottomAddressListContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        RpcPoi poi = CommonAddressConverter.toRpcPoi(container.commonAddressView.getCompany());
        if (poi != null && container.addressSelectedListener != null) {
            container.addressSelectedListener.onAddressSelected(poi, false);
        }
    }
}
