package com.sdk.address.waypoint.widget;

import android.view.View;

/** The city field of a row took the focus: that row becomes the header's current row. */
final class CityFocusChangeListener implements View.OnFocusChangeListener {
    private final WayPointHeaderView header;
    private final WayPointCityAndAddressContainer item;

    CityFocusChangeListener(WayPointHeaderView header, WayPointCityAndAddressContainer item) {
        this.header = header;
        this.item = item;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            header.currentFocusCityAddressItem = item;
        }
    }
}
