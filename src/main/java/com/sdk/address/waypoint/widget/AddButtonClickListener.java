package com.sdk.address.waypoint.widget;

import android.view.View;

import com.sdk.poibase.WayPointDataPair;

/** The header's "+": adds an empty, editable way point row before the end point and focuses it. */
final class AddButtonClickListener implements View.OnClickListener {
    private final WayPointHeaderView header;

    AddButtonClickListener(WayPointHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        WayPointDataPair pair = new WayPointDataPair();
        pair.addressType = 5;
        pair.isEnableEdit = true;
        header.addAddressItem(pair, true);
        header.updateHintViews();
    }
}
