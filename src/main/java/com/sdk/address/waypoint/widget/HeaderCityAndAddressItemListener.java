package com.sdk.address.waypoint.widget;

import android.text.Editable;
import android.text.TextUtils;

/**
 * A row's address text or delete icon. Typing over a chosen address drops it (the row is to be
 * chosen again) and searches; the delete icon removes the way point row.
 */
final class HeaderCityAndAddressItemListener implements WayPointCityAndAddressContainer.CityAndAddressItemListener {
    private final WayPointHeaderView header;

    HeaderCityAndAddressItemListener(WayPointHeaderView header) {
        this.header = header;
    }

    @Override
    public void beforeAddressTextChanged(Editable text, WayPointCityAndAddressContainer container) {
    }

    @Override
    public void onAddressTextChanged(Editable text, WayPointCityAndAddressContainer container) {
        String value = text == null ? "" : text.toString();
        if (container.dataPair.rpcPoi != null && container.dataPair.rpcPoi.base_info != null
                && !TextUtils.equals(value, container.dataPair.rpcPoi.base_info.displayname)) {
            container.dataPair.rpcPoi = null;
        }
        if (header.poiSelectListener != null && container == header.currentFocusCityAddressItem) {
            header.poiSelectListener.onAddressTextChanged(container, value);
        }
    }

    @Override
    public void onAddressCleared(WayPointCityAndAddressContainer container) {
        if (container.dataPair.addressType != 5) {
            return;
        }
        header.addressContainer.removeView(container);
        if (header.currentFocusCityAddressItem == container) {
            header.currentFocusCityAddressItem = null;
        }
        header.updateHintViews();
        if (header.poiSelectListener != null) {
            header.poiSelectListener.onRemoveWayPoint(container);
        }
        header.focusFirstEmptyChild();
    }
}
