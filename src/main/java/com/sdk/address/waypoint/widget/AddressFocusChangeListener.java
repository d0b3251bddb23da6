package com.sdk.address.waypoint.widget;

import android.view.View;

import com.sdk.poibase.WayPointDataPair;

/**
 * The address field of a row took the focus: that row becomes the header's current row, the page
 * lists addresses for it, and the field keeps its clear icon (the field's own focus handling).
 */
final class AddressFocusChangeListener implements View.OnFocusChangeListener {
    private final WayPointHeaderView header;
    private final WayPointCityAndAddressContainer item;
    private final WayPointDataPair dataPair;

    AddressFocusChangeListener(WayPointHeaderView header, WayPointCityAndAddressContainer item, WayPointDataPair dataPair) {
        this.header = header;
        this.item = item;
        this.dataPair = dataPair;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        item.getSearchAddressEditTextErasable().onFocusChange(v, hasFocus);
        if (!hasFocus || !dataPair.isEnableEdit) {
            return;
        }
        header.currentFocusCityAddressItem = item;
        if (header.poiSelectListener != null) {
            header.poiSelectListener.onItemFocused(item);
        }
    }
}
