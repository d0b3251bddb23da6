package com.sdk.address.waypoint.widget;

import android.view.View;

/** The list footer: pick the place on the map instead. */
final class FooterClickListener implements View.OnClickListener {
    private final WayPointBottomAddressListContainer container;

    FooterClickListener(WayPointBottomAddressListContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.onFooterClick();
    }
}
